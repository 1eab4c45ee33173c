package pl.cytevex.app.network

/**
 * Defines the ExplicitAuthorization class.
 */
internal class ExplicitAuthorization
