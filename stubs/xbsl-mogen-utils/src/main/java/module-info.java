/** Stand-in for the host's module of that name: the project requires it, but calls nothing in it. */
module com.e1c.g5rt.xbsl.mogen.utils {
}
