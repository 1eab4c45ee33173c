/*
 * Declares an empty public class with no members and no constructor parameters.
 */
package pl.cytevex.app.demand

class SupplyDocumentScreenKtExternalSyntheticBackportWithForwarding0
