// Stand-in for the backend's data: the organisation's users, crews, projects, tasks and the rest,
// held in memory and seeded from stubs/seed.json at start. Every answer of the API replacement is
// computed from here, and what the app creates is stored here. An area that needs collections of
// its own keeps them in a class of its own, reached through [ApiState.area].
package pl.cytevex.app.stubs

import java.io.ByteArrayOutputStream
import java.io.File
import java.security.SecureRandom
import java.time.Duration
import java.time.Instant
import java.time.LocalDate
import java.time.OffsetDateTime
import java.time.ZoneId
import java.time.temporal.ChronoUnit
import java.util.Base64
import java.util.Collections
import java.util.UUID
import java.util.zip.ZipOutputStream
import pl.cytevex.app.network.ApiNotification
import pl.cytevex.app.network.ApiTask
import pl.cytevex.app.network.ReportResponse
import pl.cytevex.app.network.TokenResponse
import pl.cytevex.app.network.WorkSessionResponse

/** [mfaStatus], when set ("MFA_REQUIRED" or "MFA_ENROLLMENT_REQUIRED"), makes login answer an MFA challenge. */
data class User(
    val id: String,
    val role: String,
    val firstName: String,
    val lastName: String,
    val jobTitle: String?,
    val email: String,
    val phone: String,
    val password: String,
    val hourlyRate: Double = 0.0,
    val active: Boolean = true,
    val mfaStatus: String? = null,
) {
    val displayName: String get() = "$firstName $lastName"
}

data class Crew(
    val id: String,
    val name: String,
    val specialization: String?,
    val foremanId: String,
    val memberIds: List<String>,
    val projectIds: List<String>,
)

data class WorkScope(val id: String, val name: String, val plannedHours: Double?)

/** Progress is not stored: it follows from the project's tasks ([ApiState.progress]). */
data class Project(
    val id: String,
    val code: String,
    val name: String,
    val description: String?,
    val client: String?,
    val location: String?,
    val status: String,
    val startDate: String?,
    val plannedEndDate: String?,
    val managerId: String?,
    val budget: Double = 0.0,
    val paid: Double = 0.0,
    val workScopes: List<WorkScope> = emptyList(),
)

/** The version the update manifest offers; its APK bytes are [ApiState.apk]. */
data class UpdateOffer(
    val versionName: String,
    val versionCode: Int,
    val minimumSupportedVersion: String,
    val downloadBase: String,
)

data class Grant(val userId: String, val expiresAt: Instant)

/** seed.json; a task's dueDate may be written relative to the start day, e.g. "+2" or "-1". */
data class Seed(
    val organizationId: String,
    val users: List<User>,
    val crews: List<Crew>,
    val projects: List<Project>,
    val tasks: List<ApiTask>,
    val notifications: Map<String, List<ApiNotification>> = emptyMap(),
    val supply: SupplySeed = SupplySeed(),
    val update: UpdateOffer,
    /** The permissions of each role, e.g. PROJECTS_MANAGE. */
    val rolePermissions: Map<String, Set<String>> = emptyMap(),
    val attachments: List<SeedAttachment> = emptyList(),
    val invites: List<Invite> = emptyList(),
    val defects: List<Defect> = emptyList(),
    val warehouse: WarehouseSeed = WarehouseSeed(),
)

class ApiState(val seed: Seed) {
    val zone: ZoneId = ZoneId.of("Europe/Warsaw")
    val organizationId = seed.organizationId
    val users = seed.users.toMutableList()
    val crews = seed.crews.toMutableList()
    val projects = seed.projects.toMutableList()
    val rolePermissions: MutableMap<String, Set<String>> = seed.rolePermissions.toMutableMap()
    val tasks: MutableList<ApiTask> = seed.tasks.map { task ->
        task.copy(dueDate = task.dueDate?.let { if (it[0] in "+-") today().plusDays(it.toLong()).toString() else it })
    }.toMutableList()
    /** Per user id. */
    val notifications: MutableMap<String, MutableList<ApiNotification>> =
        seed.notifications.mapValuesTo(mutableMapOf()) { it.value.toMutableList() }
    /** Device-activation invites; an expiry "+N" is N days from the start. */
    val invites = seed.invites.map { invite ->
        invite.copy(expiresAt = invite.expiresAt.let { if (it[0] == '+') Instant.now().plus(Duration.ofDays(it.toLong())).toString() else it })
    }.toMutableList()
    /** Defects with their blockers and repair reports (stubs/DefectRoutes.kt). */
    val defects = seed.defects.toMutableList()
    /** Per user id; empty at start, filled by the work-time endpoints. */
    val workSessions = mutableMapOf<String, MutableList<WorkSessionResponse>>()
    /** Empty at start, filled by the work-report endpoints. */
    val reports = mutableListOf<ReportResponse>()
    /** The warehouse: materials, stock, movements, orders, deliveries, assets, stocktakes (SupplyRoutes.kt). */
    val supply = SupplyState(seed.supply, today(), zone)
    /** Heartbeats per user id, oldest first. */
    val heartbeats = mutableMapOf<String, MutableList<Instant>>()
    var onlineWindow: Duration = Duration.ofSeconds(60)

    val accessTokens = mutableMapOf<String, Grant>()
    val refreshTokens = mutableMapOf<String, Grant>()
    /** Open MFA challenges by challenge token, for the MFA endpoints. */
    val mfaChallenges = mutableMapOf<String, Grant>()
    var accessTokenLifetime: Duration = Duration.ofMinutes(15)
    var refreshTokenLifetime: Duration = Duration.ofDays(30)

    /** Every request as "METHOD path", oldest first, answered or not. */
    val requests: MutableList<String> = Collections.synchronizedList(mutableListOf())
    /** While set, the server is down: every endpoint answers 503. */
    @Volatile var outage = false

    var update: UpdateOffer = seed.update
    /** The worker warehouse's start ([WorkerWarehouseState]). */
    val warehouseSeed = seed.warehouse
    var apk: ByteArray = ByteArrayOutputStream().also { ZipOutputStream(it).close() }.toByteArray()

    private val areas = mutableMapOf<Class<*>, Any>()

    /** The one instance of an area's own state class, made by [create] on first use. */
    fun <T : Any> area(type: Class<T>, create: () -> T): T = synchronized(areas) { type.cast(areas.getOrPut(type, create)) }
    inline fun <reified T : Any> area(noinline create: () -> T): T = area(T::class.java, create)

    fun user(id: String?): User? = users.firstOrNull { it.id == id }
    fun project(id: String?): Project? = projects.firstOrNull { it.id == id }
    fun task(id: String?): ApiTask? = tasks.firstOrNull { it.id == id }

    /** An e-mail (any case) or a phone number (its digits) signs a user in. */
    fun userByIdentifier(identifier: String): User? {
        val digits = identifier.filter { it.isDigit() }
        return users.firstOrNull {
            it.email.equals(identifier.trim(), ignoreCase = true) || (digits.length >= 9 && it.phone.filter(Char::isDigit).endsWith(digits))
        }
    }

    fun issueTokens(userId: String): TokenResponse {
        val now = Instant.now().truncatedTo(ChronoUnit.SECONDS)
        val access = accessToken(userId)
        val refresh = randomToken()
        accessTokens[access] = Grant(userId, now + accessTokenLifetime)
        refreshTokens[refresh] = Grant(userId, now + refreshTokenLifetime)
        return TokenResponse(access, refresh, (now + accessTokenLifetime).toString())
    }

    fun issueChallenge(userId: String): Pair<String, Grant> =
        randomToken().let { it to Grant(userId, Instant.now().truncatedTo(ChronoUnit.SECONDS).plusSeconds(300)) }
            .also { mfaChallenges[it.first] = it.second }

    fun newId(prefix: String) = "$prefix-${UUID.randomUUID()}"
    fun today(): LocalDate = LocalDate.now(zone)
    fun dayOf(timestamp: String): LocalDate = OffsetDateTime.parse(timestamp).atZoneSameInstant(zone).toLocalDate()

    fun tasksOf(userId: String) = tasks.filter { it.responsibleEmployeeId == userId || userId in it.assigneeIds }
    fun isOpen(task: ApiTask) = task.status !in setOf("COMPLETED", "CANCELLED")
    fun isOverdue(task: ApiTask) = isOpen(task) && task.dueDate?.let { LocalDate.parse(it) < today() } == true

    /** Mean progress of the tasks that are not cancelled; a completed task counts as 100. */
    fun progress(of: List<ApiTask>): Int =
        of.filter { it.status != "CANCELLED" }.map { if (it.status == "COMPLETED") 100 else it.progressPercent }
            .takeIf { it.isNotEmpty() }?.average()?.toInt() ?: 0

    fun projectProgress(projectId: String) = progress(tasks.filter { it.projectId == projectId })

    /** The user's ACTIVE or PAUSED work session, if any. */
    fun openSession(userId: String) = workSessions[userId].orEmpty().lastOrNull { it.status in setOf("ACTIVE", "PAUSED") }

    fun isOnline(userId: String) = heartbeats[userId]?.lastOrNull()?.isAfter(Instant.now() - onlineWindow) == true

    /** A JWT-shaped access token whose payload names the organisation and the user, as the app reads it. */
    private fun accessToken(userId: String): String {
        val encoder = Base64.getUrlEncoder().withoutPadding()
        val payload = """{"org":"$organizationId","sub":"$userId","uid":"$userId"}"""
        return "${encoder.encodeToString("""{"alg":"none"}""".toByteArray())}.${encoder.encodeToString(payload.toByteArray())}.${randomToken()}"
    }

    private fun randomToken() = Base64.getUrlEncoder().withoutPadding().encodeToString(ByteArray(32).also { random.nextBytes(it) })

    companion object {
        private val random = SecureRandom()

        fun load(file: File): ApiState =
            ApiState(apiMoshi.adapter(Seed::class.java).fromJson(file.readText()) ?: error("empty seed: $file"))
    }
}
