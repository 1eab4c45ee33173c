/*
 * An empty final class with no members, so it holds no state and has no behavior.
 */
package pl.cytevex.app;

public final class PidgeyApplication_ComponentTreeDeps {
}
