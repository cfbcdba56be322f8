package com.jallaza.colophon.session

import com.jallaza.colophon.ControllerRole

/** One additional controller key: its provider, label and roles. */
class AdditionalController(
    val provider: AsyncKeyProvider,
    val label: String,
    val roles: List<ControllerRole> = listOf(ControllerRole.APPROVE, ControllerRole.CONTROL),
)
