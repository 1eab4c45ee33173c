/*
 * Accepts an identifier if, after trimming, it looks like an email address or a phone number.
 */
package pl.cytevex.app.auth.domain

class ValidateIdentifierUseCase {
    operator fun invoke(value: String): Boolean {
        val normalized = value.trim()
        val isEmail = normalized.matches(EMAIL)
        val digits = normalized.count { it.isDigit() }
        // A phone number needs 9 to 15 digits and may contain only +, spaces, hyphens and
        // parentheses besides them. For example, "+48 123-456-789" has 11 digits.
        val isPhone = digits in 9..15 && normalized.all { it.isDigit() || it in "+ -()" }
        return isEmail || isPhone
    }

    private companion object {
        val EMAIL = Regex("^[A-Za-z0-9.!#$%&'*+/=?^_`{|}~-]+@[A-Za-z0-9](?:[A-Za-z0-9-]{0,61}[A-Za-z0-9])?(?:\\.[A-Za-z0-9](?:[A-Za-z0-9-]{0,61}[A-Za-z0-9])?)+$")
    }
}
