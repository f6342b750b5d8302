/*
 * A user's display name and whether the account spans several clients.
 */
package com.weldaza.fma.feature.familyaccounts.presentation

data class UserState(val name: String, val isFamilyAccount: Boolean)
