/*
 * Maps a user's relation to a review onto the string resource id shown as its helpfulness prompt.
 */
package com.weldaza.fma.feature.reviews.presentation

import com.weldaza.fma.core.domain.UserRelationToReviewEntity
import com.weldaza.sfactorsanfrancisco.R

class RatingHelpfulQueryText : (UserRelationToReviewEntity?) -> Int {
    override fun invoke(relationToReviewData: UserRelationToReviewEntity?): Int {
        // Either vote yields the thanks text, while null or any other relation keeps asking
        // whether the rating was helpful.
        return if (relationToReviewData == UserRelationToReviewEntity.UpVote ||
            relationToReviewData == UserRelationToReviewEntity.DownVote
        ) {
            R.string.feedback_thanks
        } else {
            R.string.rating_helpful_query
        }
    }
}
