/*
 * A user's vote on a reviewed item: up, down or none.
 */
package com.weldaza.fma.core.domain

enum class UserRelationToReviewEntity {
    UpVote,
    DownVote,
    NoVote,
}
