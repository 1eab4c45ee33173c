package pl.cytevex.app.dashboard.foreman

// Orders crew members by efficiency, highest first.
internal class EfficiencyDescendingComparator<T> : Comparator<T> {
    /**
     * Swapping the arguments gives descending order. The casts throw ClassCastException for any
     * element that is not CrewMemberUi.
     */
    override fun compare(a: T, b: T): Int = compareValues((b as CrewMemberUi).efficiency, (a as CrewMemberUi).efficiency)
}
