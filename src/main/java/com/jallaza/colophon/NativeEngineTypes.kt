package com.jallaza.colophon

/*
 * The types that NativeEngineInterface and org.jallaza.colophon.CoreSnapshot name and the bindings
 * do not give. Nothing reads their members on this side.
 */

/** The work [NativeEngineInterface.work] reports the engine has to do. */
class EngineWork

/** What a namespace shows, as a snapshot keeps it by namespace. */
class NamespaceView
