package com.jallaza.colophon

/** One byte of a controller key as it is printed: two lowercase hex digits. */
fun controllerKey(byte: Byte): String = "%02x".format(byte)
