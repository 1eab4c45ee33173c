/*
 * Report list categories, each with a Polish label shown to users.
 */
package pl.cytevex.app.report

enum class MyReportCategory(val label: String) {
    ALL("Wszystkie"),
    DRAFT("Szkice"),
    PENDING("Oczekujące"),
    ACCEPTED("Zaakceptowane"),
    RETURNED("Do poprawy"),
    ACTION("Do działania")
}
