package pl.cytevex.app.auth.data

/** Picks the preference keys under which older app versions stored passwords. */
internal fun legacyPasswordKeys(keys: Set<String>): Set<String> =
    keys.filterTo(linkedSetOf()) { key ->
        key.startsWith("saved_password_") ||
            key == "saved_password" ||
            key == "password"
    }
