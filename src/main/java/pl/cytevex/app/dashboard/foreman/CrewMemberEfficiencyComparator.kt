package pl.cytevex.app.dashboard.foreman

// Orders crew members by efficiency, highest first.
internal class CrewMemberEfficiencyComparator : Comparator<CrewMemberUi> {
    /**
     * Arguments are swapped so larger efficiency sorts first; equal values compare as 0.
     */
    override fun compare(first: CrewMemberUi, second: CrewMemberUi): Int = compareValues(second.efficiency, first.efficiency)
}
