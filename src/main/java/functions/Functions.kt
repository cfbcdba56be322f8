package functions

/** Functions of one and two arguments, as the R8-merged lambdas (DispatchFunction, ContextFoldFunction) implement them. */
typealias OneArgFunction = (Any?) -> Any?
typealias TwoArgFunction = (Any?, Any?) -> Any?
