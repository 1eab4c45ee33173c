package pl.cytevex.app.more

suspend fun MoreRepository.workerActiveProjects(): List<Pair<String, String>> {
        val scoped = api.workProjectOptions().required().map { it.id }.toSet()
        val all = api.projectDirectory().required().associateBy { it.id }
        // Every project the worker can pick must be known to the directory with a status
        check(scoped.all { id -> all[id]?.status != null })
        // Order follows workProjectOptions with duplicate ids removed; every kept id exists, so
        // getValue finds it.
        return scoped.filter { id -> all[id]?.status == "ACTIVE" }
            .map { id -> id to all.getValue(id).name }
    }
