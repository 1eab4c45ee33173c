package pl.cytevex.app.more

/**
 * projectCount runs inside source, including the status check that can throw.
 */
suspend fun MoreRepository.projectCountResult(): Result<List<Pair<String, String>>> =
    source(::projectCount)
