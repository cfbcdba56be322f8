package com.jallaza.colophon

/*
 * The types that NativeEngineInterface and org.jallaza.colophon.CoreSnapshot name and the bindings
 * give under other names, or not at all. Nothing reads their members on this side.
 */

/** A refusal of access: the bindings' [AccountDenial]. */
typealias Denial = AccountDenial

/** The native engine behind a snapshot: the bindings' [AccountEngine]. */
typealias NativeEngine = AccountEngine

/** The work [NativeEngineInterface.work] reports the engine has to do. */
class EngineWork

/** What a namespace shows, as a snapshot keeps it by namespace. */
class NamespaceView
