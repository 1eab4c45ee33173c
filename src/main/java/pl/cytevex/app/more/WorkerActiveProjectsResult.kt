package pl.cytevex.app.more

/**
 * workerActiveProjects runs inside source, including the status check that can throw.
 */
suspend fun MoreRepository.workerActiveProjectsResult(): Result<List<Pair<String, String>>> =
    source(::workerActiveProjects)
