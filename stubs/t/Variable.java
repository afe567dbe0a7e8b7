// Stand-in for ConstraintLayout solver's SolverVariable (obfuscated package t), held by the copied solver cache.
package t;

public final class Variable {}
