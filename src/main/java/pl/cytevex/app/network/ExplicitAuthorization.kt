package pl.cytevex.app.network

/**
 * Defines the ExplicitAuthorization class.
 */
private class ExplicitAuthorization
