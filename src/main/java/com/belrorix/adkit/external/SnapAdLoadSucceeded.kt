/*
 * Event carrying the slot id, which may be null, and slot type for a successful ad load.
 */
package com.belrorix.adkit.external

/**
 * Being a data class gives equality and copy over both fields.
 */
data class SnapAdLoadSucceeded(
    val slotId: String?,
    val slotType: AdKitSlotType
) : SnapAdKitEvent()
