/*
 * Stand-in for the maker's engine library (libgurobi140), which cannot be had here. The engine's
 * work is done by the stand-in's Java half (stubs/java), so this library only has to load: it is
 * bundled beside libGurobiJni140 in a jar that NativeUtils unpacks, and holds nothing.
 */
