/*
 * Declares the app's HTTP API as Retrofit suspend functions, covering sign-in and MFA, tasks,
 * projects, attachments, work sessions, dashboards, work reports, chat, defects, and supply and
 * warehouse operations. Each method maps one HTTP verb and relative path to a typed request and
 * reply. Every method returns Response, so callers read the status code and error body themselves
 * instead of catching an exception on a non-2xx reply. Several methods share one path and differ
 * only in their query values or in the model the reply is decoded into. Calls that create or
 * change state and may be retried take a caller-supplied Idempotency-Key header.
 */
package pl.cytevex.app.network

import okhttp3.MultipartBody
import okhttp3.ResponseBody
import pl.cytevex.app.crew.CrewApi
import pl.cytevex.app.projects.ProjectCreateInput
import pl.cytevex.app.projects.ProjectDirectoryResponse
import pl.cytevex.app.projects.ProjectFile
import pl.cytevex.app.projects.ProjectReportPhoto
import pl.cytevex.app.projects.ProjectsRolePermissions
import pl.cytevex.app.projects.ProjectsTeamResponse
import pl.cytevex.app.tasks.TaskAttachment
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.HTTP
import retrofit2.http.Header
import retrofit2.http.Multipart
import retrofit2.http.PATCH
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Part
import retrofit2.http.Path
import retrofit2.http.Query
import retrofit2.http.Streaming

/**
 * Extending CrewApi and SupplyDocumentApi means one Retrofit-created instance of this interface
 * also serves every method those interfaces declare. Paths here have no leading slash, so Retrofit
 * resolves them against the base URL's path rather than the host root.
 */
interface PidgeyApi : CrewApi, SupplyDocumentApi {
    @POST("auth/login")
    suspend fun login(@Body body: LoginBody): Response<LoginResponse>

    /**
     * beginMfaEnrollment and cancelMfa both send MfaChallengeBody, so the same challenge value
     * both starts enrollment and abandons it. verifyMfa takes its own body.
     */
    @POST("auth/mfa/enrollment")
    suspend fun beginMfaEnrollment(@Body body: MfaChallengeBody): Response<MfaEnrollmentResponse>

    @POST("auth/mfa/verify")
    suspend fun verifyMfa(@Body body: MfaVerifyBody): Response<MfaVerificationResponse>

    /**
     * refresh and logout share RefreshBody. Logout returns Response<Unit>, so only the status code
     * carries meaning.
     */
    @POST("auth/refresh")
    suspend fun refresh(@Body body: RefreshBody): Response<TokenResponse>

    @POST("auth/logout")
    suspend fun logout(@Body body: RefreshBody): Response<Unit>

    @POST("auth/mfa/cancel")
    suspend fun cancelMfa(@Body body: MfaChallengeBody): Response<Unit>

    @POST("auth/password-reset")
    suspend fun requestPasswordReset(@Body body: PasswordResetBody): Response<Unit>

    /**
     * A non-null authorization is sent as the Authorization header for this one call. Retrofit
     * omits a header whose value is null, so the default adds no header here.
     */
    @GET("auth/me")
    suspend fun me(@Header("Authorization") authorization: String? = null): Response<MeResponse>

    @POST("activations/activate")
    suspend fun activate(@Body body: ActivateBody): Response<ActivationResponse>

    /**
     * Takes no arguments and returns Unit, so the outcome is read from the HTTP status alone.
     */
    @POST("presence/heartbeat")
    suspend fun presenceHeartbeat(): Response<Unit>

    /**
     * tasks() and managedTasks() decode the same ApiTask list shape from two different paths.
     */
    @GET("tasks/my")
    suspend fun tasks(): Response<List<ApiTask>>

    @GET("tasks")
    suspend fun managedTasks(): Response<List<ApiTask>>

    @GET("tasks/{id}")
    suspend fun reportTask(@Path("id") id: String): Response<ApiTask>

    @POST("tasks")
    suspend fun createTask(@Body body: TaskManagementBody): Response<ApiTask>

    @PUT("tasks/{id}")
    suspend fun updateTask(@Path("id") id: String, @Body body: TaskManagementBody): Response<ApiTask>

    /**
     * With Response<Void>, Retrofit decodes no body, so callers check isSuccessful or the code.
     */
    @DELETE("tasks/{id}")
    suspend fun deleteTask(@Path("id") id: String): Response<Void>

    @GET("tasks/management-context")
    suspend fun taskManagementContext(): Response<TaskManagementContextResponse>

    /**
     * projects() and projectDirectory() call the same GET path but decode it into different
     * models. The same holds for reportProject and directoryProject on projects/{id}, so a change
     * to the server's project JSON can affect both model sets.
     */
    @GET("projects")
    suspend fun projects(): Response<List<ApiProject>>

    @GET("role-permissions")
    suspend fun projectRolePermissions(): Response<List<ProjectsRolePermissions>>

    @GET("projects")
    suspend fun projectDirectory(): Response<List<ProjectDirectoryResponse>>

    @POST("projects")
    suspend fun createDirectoryProject(@Body body: ProjectCreateInput): Response<ProjectDirectoryResponse>

    @GET("projects/{id}")
    suspend fun directoryProject(@Path("id") id: String): Response<ProjectDirectoryResponse>

    @GET("projects/{id}/team")
    suspend fun projectTeam(@Path("id") id: String): Response<ProjectsTeamResponse>

    @GET("projects/{id}")
    suspend fun reportProject(@Path("id") id: String): Response<ApiProject>

    /**
     * entityType comes before entityId and has a default, so callers pass entityId by name. For
     * example, projectAttachments(entityId = "p1") sends ?entityType=PROJECT&entityId=p1.
     */
    @GET("attachments")
    suspend fun projectAttachments(
        @Query("entityType") entityType: String = "PROJECT",
        @Query("entityId") entityId: String,
    ): Response<List<ProjectFile>>

    /**
     * Uses the same endpoint as projectAttachments, but entityType defaults to "TASK" and results
     * are decoded as TaskAttachment.
     */
    @GET("attachments")
    suspend fun taskAttachments(
        @Query("entityType") entityType: String = "TASK",
        @Query("entityId") entityId: String,
    ): Response<List<TaskAttachment>>

    @GET("attachments/{id}")
    @Streaming
    suspend fun taskAttachmentContent(
        @Path("id") id: String,
        @Query("inline") inline: Boolean = false,
    ): Response<ResponseBody>

    /**
     * A multipart POST to the shared attachments endpoint: query parameters pick the owning
     * entity, and the file travels as the single part. clientAttachmentId is required here but
     * optional in uploadProfilePhoto.
     */
    @Multipart
    @POST("attachments")
    suspend fun uploadRequirementPhoto(
        @Query("entityType") entityType: String = "MATERIAL_REQUIREMENT",
        @Query("entityId") entityId: String,
        @Query("clientAttachmentId") clientAttachmentId: String,
        @Part file: MultipartBody.Part,
    ): Response<ProfilePhotoAttachmentResponse>

    @GET("me/task-completions/{id}/summary")
    suspend fun taskCompletion(@Path("id") id: String): Response<TaskCompletionResponse>

    /**
     * The caller supplies the Idempotency-Key. Under that header's usual convention, a retry of
     * the same completion should resend the same key rather than a new one.
     */
    @POST("tasks/{id}/complete")
    suspend fun completeTask(
        @Path("id") id: String,
        @Header("Idempotency-Key") key: String,
        @Body body: CompleteTaskBody,
    ): Response<TaskCompletionResponse>

    @GET("work-sessions/context")
    suspend fun workTimeContext(): Response<WorkTimeContextResponse>

    /**
     * The nullable type argument means a successful response may still carry a null body, and
     * callers must handle that case.
     */
    @GET("work-sessions/active")
    suspend fun activeWork(): Response<WorkSessionResponse?>

    /**
     * The suppression only silences the nullability warning raised by the nullable
     * WorkSessionResponse? argument on Retrofit's annotated Response type. It changes nothing at
     * runtime.
     */
    @Suppress("NULLABILITY_MISMATCH_BASED_ON_JAVA_ANNOTATIONS")
    @POST("work-sessions/{id}/confirm-continuation")
    suspend fun confirmContinuation(@Path("id") id: String): Response<WorkSessionResponse?>

    @Suppress("NULLABILITY_MISMATCH_BASED_ON_JAVA_ANNOTATIONS")
    @POST("work-sessions/{id}/next-project")
    suspend fun nextWorkProject(
        @Path("id") id: String,
        @Header("Idempotency-Key") key: String,
        @Body body: NextProjectBody,
    ): Response<WorkSessionResponse?>

    @GET("work-sessions/project-options")
    suspend fun workProjectOptions(): Response<List<WorkProjectOptionResponse>>

    @GET("work-sessions/history")
    suspend fun workHistory(): Response<List<WorkSessionResponse>>

    /**
     * date is inserted into the path as given, so the caller decides its format. Retrofit
     * URL-encodes path values by default.
     */
    @GET("me/daily-summaries/{date}")
    suspend fun dailySummary(@Path("date") date: String): Response<DailySummaryResponse>

    /**
     * Each role dashboard has its own endpoint and response model. Nothing in this interface picks
     * among them; the caller chooses which one to call.
     */
    @GET("dashboards/worker")
    suspend fun workerDashboard(): Response<WorkerDashboardResponse>

    @GET("dashboards/foreman")
    suspend fun foremanDashboard(): Response<ForemanDashboardResponse>

    @GET("dashboards/project-manager")
    suspend fun projectManagerDashboard(): Response<ProjectManagerDashboardResponse>

    @GET("office/dashboard")
    suspend fun officeDashboard(): Response<OfficeDashboardResponse>

    @GET("dashboards/admin")
    suspend fun ownerDashboard(): Response<OwnerDashboardResponse>

    @GET("me/earnings/current-month")
    suspend fun monthlyEarnings(): Response<MonthlyEarningsResponse>

    @GET("notifications")
    suspend fun notifications(): Response<List<ApiNotification>>

    @POST("notifications/{id}/read")
    suspend fun markNotificationRead(@Path("id") id: String): Response<ApiNotification>

    /**
     * When employeeId is null, Retrofit drops the query parameter, and the request goes to
     * work-reports with no filter.
     */
    @GET("work-reports")
    suspend fun workReports(@Query("employeeId") employeeId: String? = null): Response<List<ReportResponse>>

    @GET("attachments/project/{projectId}/photos")
    suspend fun projectReportPhotos(@Path("projectId") projectId: String): Response<List<ProjectReportPhoto>>

    @GET("work-reports/capabilities")
    suspend fun reportCapabilities(): Response<ReportCapabilitiesResponse>

    /**
     * createReport takes an Idempotency-Key but updateReport does not. submit, ready,
     * approveReport and returnReport each act on a report by id alone, without a key.
     */
    @POST("work-reports")
    suspend fun createReport(
        @Header("Idempotency-Key") key: String,
        @Body body: ReportBody,
    ): Response<ReportResponse>

    @PUT("work-reports/{id}")
    suspend fun updateReport(@Path("id") id: String, @Body body: ReportBody): Response<ReportResponse>

    @POST("work-reports/{id}/submit")
    suspend fun submit(@Path("id") id: String): Response<ReportResponse>

    @POST("work-reports/{id}/ready")
    suspend fun ready(@Path("id") id: String): Response<ReportResponse>

    /**
     * Kotlin builds the default ReviewBody() at each call site, so approving without a body
     * argument still sends a serialized ReviewBody.
     */
    @POST("work-reports/{id}/approve")
    suspend fun approveReport(@Path("id") id: String, @Body body: ReviewBody = ReviewBody()): Response<ReportResponse>

    @POST("work-reports/{id}/return")
    suspend fun returnReport(@Path("id") id: String, @Body body: ReturnBody): Response<ReportResponse>

    /**
     * A generic upload where the caller chooses entityType; a null capturedAt is left out of the
     * query. The reply is typed Any, so no model is bound and callers get no typed fields.
     */
    @Multipart
    @POST("attachments")
    suspend fun attachment(
        @Query("entityType") entityType: String,
        @Query("entityId") entityId: String,
        @Part file: MultipartBody.Part,
        @Query("capturedAt") capturedAt: String? = null,
    ): Response<Any>

    /**
     * Starting a session sends both a StartWorkBody and an Idempotency-Key. The pause, resume and
     * finish calls below send only the session id and a key, with no body.
     */
    @POST("work-sessions/start")
    suspend fun startWork(
        @Header("Idempotency-Key") key: String,
        @Body body: StartWorkBody,
    ): Response<WorkSessionResponse>

    @POST("work-sessions/{id}/pause")
    suspend fun pause(@Path("id") id: String, @Header("Idempotency-Key") key: String): Response<WorkSessionResponse>

    @POST("work-sessions/{id}/resume")
    suspend fun resume(@Path("id") id: String, @Header("Idempotency-Key") key: String): Response<WorkSessionResponse>

    @POST("work-sessions/{id}/finish")
    suspend fun finish(@Path("id") id: String, @Header("Idempotency-Key") key: String): Response<WorkSessionResponse>

    @GET("attachments/{id}/thumbnail")
    suspend fun attachmentThumbnail(@Path("id") id: String): Response<ResponseBody>

    /**
     * Uses the same path as taskAttachmentContent, but inline defaults to true and the body is
     * buffered rather than streamed.
     */
    @GET("attachments/{id}")
    suspend fun attachmentContent(
        @Path("id") id: String,
        @Query("inline") inline: Boolean = true,
    ): Response<ResponseBody>

    /**
     * The Kotlin parameter is named employeeId but is sent as the entityId query value. entityType
     * has no default, so the caller must always supply it.
     */
    @Multipart
    @POST("attachments")
    suspend fun uploadProfilePhoto(
        @Query("entityType") entityType: String,
        @Query("entityId") employeeId: String,
        @Part file: MultipartBody.Part,
        @Query("clientAttachmentId") clientAttachmentId: String? = null,
    ): Response<ProfilePhotoAttachmentResponse>

    @GET("chat/conversations")
    suspend fun chatConversations(): Response<List<ChatConversationResponse>>

    @POST("chat/conversations")
    suspend fun createChatGroup(@Body body: ChatGroupBody): Response<ChatConversationResponse>

    @POST("chat/direct-conversations")
    suspend fun createChatDirect(@Body body: ChatDirectBody): Response<ChatConversationResponse>

    @GET("chat/direct-candidates")
    suspend fun chatDirectCandidates(@Query("query") query: String): Response<List<ChatDirectCandidateResponse>>

    /**
     * limit defaults to 80 per page. A null before leaves that parameter off, and a non-null value
     * is sent as the before query parameter for paging.
     */
    @Suppress("NULLABILITY_MISMATCH_BASED_ON_JAVA_ANNOTATIONS")
    @GET("chat/conversations/{id}/messages")
    suspend fun chatMessages(
        @Path("id") id: String,
        @Query("limit") limit: Int = 80,
        @Query("before") before: String? = null,
    ): Response<ChatMessagePageResponse>

    /**
     * query is required here and is sent as-is, so an empty string is still sent as an empty
     * parameter.
     */
    @GET("chat/conversations/{id}/search")
    suspend fun searchChatMessages(
        @Path("id") id: String,
        @Query("query") query: String,
    ): Response<ChatSearchResponse>

    @POST("chat/conversations/{id}/messages")
    suspend fun sendChatMessage(@Path("id") id: String, @Body body: ChatMessageBody): Response<ChatMessageResponse>

    /**
     * The messageId argument is sent as the entityId query value, so chat files attach to the
     * entity named by that id.
     */
    @Multipart
    @POST("attachments")
    suspend fun uploadChatAttachment(
        @Query("entityType") entityType: String,
        @Query("entityId") messageId: String,
        @Part file: MultipartBody.Part,
        @Query("capturedAt") capturedAt: String? = null,
    ): Response<Any>

    /**
     * Adding a reaction sends the emoji in a body, while removing it sends the emoji as a query
     * parameter. Both replies decode a ChatMessageResponse.
     */
    @POST("chat/conversations/{id}/messages/{messageId}/reactions")
    suspend fun addChatReaction(
        @Path("id") id: String,
        @Path("messageId") messageId: String,
        @Body body: ChatReactionBody,
    ): Response<ChatMessageResponse>

    @DELETE("chat/conversations/{id}/messages/{messageId}/reactions")
    suspend fun removeChatReaction(
        @Path("id") id: String,
        @Path("messageId") messageId: String,
        @Query("emoji") emoji: String,
    ): Response<ChatMessageResponse>

    @PATCH("chat/conversations/{id}/messages/{messageId}")
    suspend fun editChatMessage(
        @Path("id") id: String,
        @Path("messageId") messageId: String,
        @Body body: EditChatMessageBody,
    ): Response<ChatMessageResponse>

    @HTTP(method = "DELETE", path = "chat/conversations/{id}/messages/{messageId}", hasBody = true)
    suspend fun deleteChatMessage(
        @Path("id") id: String,
        @Path("messageId") messageId: String,
        @Body body: DeleteChatMessageBody,
    ): Response<Void>

    @POST("chat/conversations/{id}/typing")
    suspend fun sendChatTyping(@Path("id") id: String): Response<Void>

    /**
     * markChatRead sends a ChatReadBody, while sendChatTyping sends nothing. Both return
     * Response<Void>, so only the status matters.
     */
    @POST("chat/conversations/{id}/read")
    suspend fun markChatRead(@Path("id") id: String, @Body body: ChatReadBody): Response<Void>

    @GET("chat/conversations/{id}/notification-preference")
    suspend fun chatPreference(@Path("id") id: String): Response<ChatPreferenceResponse>

    @PUT("chat/conversations/{id}/notification-preference")
    suspend fun updateChatPreference(
        @Path("id") id: String,
        @Body body: ChatPreferenceBody,
    ): Response<ChatPreferenceResponse>

    @GET("chat/settings")
    suspend fun chatUserSettings(): Response<ChatUserSettingsResponse>

    /**
     * The response model itself is the request body, so a settings object read from
     * chatUserSettings can be changed and sent back in the same shape.
     */
    @PUT("chat/settings")
    suspend fun updateChatUserSettings(@Body body: ChatUserSettingsResponse): Response<ChatUserSettingsResponse>

    @GET("chat/conversations/{id}/members")
    suspend fun chatMembers(@Path("id") id: String): Response<List<ChatMemberResponse>>

    @GET("defects/{id}")
    suspend fun defect(@Path("id") id: String): Response<DefectResponse>

    @GET("documentation/documents/{documentId}/versions/{versionId}/content")
    suspend fun defectPlan(
        @Path("documentId") documentId: String,
        @Path("versionId") versionId: String,
        @Query("inline") inline: Boolean = true,
    ): Response<ResponseBody>

    @POST("defects/{id}/blockers")
    suspend fun createDefectBlocker(
        @Path("id") id: String,
        @Body body: DefectBlockerBody,
    ): Response<DefectResponse>

    /**
     * Repair reports require an Idempotency-Key, while createDefectBlocker on the same defect does
     * not.
     */
    @POST("defects/{id}/repair-reports")
    suspend fun createDefectRepairReport(
        @Path("id") id: String,
        @Header("Idempotency-Key") key: String,
        @Body body: DefectRepairReportBody,
    ): Response<DefectResponse>

    @GET("supply/dashboard")
    suspend fun supplyDashboard(): Response<SupplyDashboardResponse>

    @GET("supply/materials")
    suspend fun supplyMaterials(): Response<List<SupplyMaterialResponse>>

    @POST("supply/materials")
    suspend fun createMaterial(@Body body: MaterialBody): Response<SupplyMaterialResponse>

    /**
     * code fills a single path segment. Because encoded defaults to false, Retrofit
     * percent-encodes characters such as "/" in it instead of treating them as path separators.
     */
    @GET("supply/materials/scan/{code}")
    suspend fun scanMaterial(@Path("code") code: String): Response<SupplyMaterialResponse>

    @GET("supply/movements")
    suspend fun stockMovements(): Response<List<StockMovementResponse>>

    /**
     * Creating a stock movement is the only supply call here that carries an Idempotency-Key.
     */
    @POST("supply/movements")
    suspend fun createStockMovement(
        @Header("Idempotency-Key") key: String,
        @Body body: StockMovementBody,
    ): Response<StockMovementResponse>

    @GET("supply/deliveries")
    suspend fun supplyDeliveries(): Response<List<SupplyDeliveryResponse>>

    @POST("supply/deliveries")
    suspend fun createSupplyDelivery(@Body body: DeliveryBody): Response<SupplyDeliveryResponse>

    /**
     * Deliveries and orders both change status through a PATCH that sends the same
     * SupplyStatusBody.
     */
    @PATCH("supply/deliveries/{id}/status")
    suspend fun supplyDeliveryStatus(
        @Path("id") id: String,
        @Body body: SupplyStatusBody,
    ): Response<SupplyDeliveryResponse>

    @GET("supply/orders")
    suspend fun supplyOrders(): Response<List<SupplyOrderResponse>>

    @POST("supply/orders")
    suspend fun createSupplyOrder(@Body body: SupplyOrderBody): Response<SupplyOrderResponse>

    @PATCH("supply/orders/{id}/status")
    suspend fun supplyOrderStatus(
        @Path("id") id: String,
        @Body body: SupplyStatusBody,
    ): Response<SupplyOrderResponse>

    @GET("supply/warehouse/dashboard")
    suspend fun warehouseDashboard(): Response<WarehouseSummaryResponse>

    @GET("supply/warehouse/warehouses")
    suspend fun warehouses(): Response<List<WarehouseResponse>>

    @GET("supply/warehouse/stock")
    suspend fun warehouseStock(): Response<List<WarehouseStockResponse>>

    @GET("supply/warehouse/assets")
    suspend fun warehouseAssets(): Response<List<WarehouseAssetResponse>>

    @POST("supply/warehouse/assets")
    suspend fun createWarehouseAsset(@Body body: WarehouseAssetBody): Response<WarehouseAssetResponse>

    /**
     * The manager-side return decodes an assignment record. returnOwnWarehouseAsset below sends
     * the same body but decodes a worker asset.
     */
    @POST("supply/warehouse/assets/{id}/return")
    suspend fun returnWarehouseAsset(
        @Path("id") id: String,
        @Body body: WarehouseAssetReturnBody,
    ): Response<WarehouseAssetAssignmentResponse>

    @GET("supply/warehouse/stocktakes")
    suspend fun warehouseStocktakes(): Response<List<WarehouseStocktakeResponse>>

    @POST("supply/warehouse/stocktakes")
    suspend fun createWarehouseStocktake(@Body body: WarehouseStocktakeBody): Response<WarehouseStocktakeResponse>

    /**
     * Two path ids address one line inside one stocktake, and the reply holds only that line.
     */
    @PUT("supply/warehouse/stocktakes/{stocktakeId}/lines/{lineId}")
    suspend fun countWarehouseStocktake(
        @Path("stocktakeId") stocktakeId: String,
        @Path("lineId") lineId: String,
        @Body body: WarehouseStocktakeCountBody,
    ): Response<StocktakeLineResponse>

    /**
     * Submit and approve each take only the stocktake id and send no body.
     */
    @POST("supply/warehouse/stocktakes/{id}/submit")
    suspend fun submitWarehouseStocktake(@Path("id") id: String): Response<WarehouseStocktakeResponse>

    @POST("supply/warehouse/stocktakes/{id}/approve")
    suspend fun approveWarehouseStocktake(@Path("id") id: String): Response<WarehouseStocktakeResponse>

    @GET("supply/warehouse/worker/context")
    suspend fun workerWarehouseContext(): Response<WorkerWarehouseContextResponse>

    @GET("supply/warehouse/worker/material-issues")
    suspend fun workerMaterialIssues(): Response<List<WorkerMaterialIssue>>

    @GET("supply/warehouse/worker/requirements")
    suspend fun workerRequirements(): Response<List<WorkerRequirement>>

    @POST("supply/warehouse/worker/requirements")
    suspend fun createWorkerRequirement(@Body body: WorkerRequirementBody): Response<WorkerRequirement>

    @POST("supply/warehouse/worker/assets/{id}/return")
    suspend fun returnOwnWarehouseAsset(
        @Path("id") id: String,
        @Body body: WarehouseAssetReturnBody,
    ): Response<WorkerWarehouseAssetResponse>

    @POST("supply/warehouse/worker/assets/{id}/handoffs")
    suspend fun createWorkerAssetHandoff(
        @Path("id") id: String,
        @Body body: WorkerAssetHandoffBody,
    ): Response<WorkerWarehouseHandoffResponse>

    /**
     * Accepting uses the handoff's own id, not the asset id used by createWorkerAssetHandoff.
     */
    @POST("supply/warehouse/worker/handoffs/{id}/accept")
    suspend fun acceptWorkerAssetHandoff(@Path("id") id: String): Response<WorkerWarehouseHandoffResponse>

    @POST("supply/warehouse/worker/catalog/assets")
    suspend fun createWorkerCatalogAsset(@Body body: WorkerCatalogAssetBody): Response<WorkerWarehouseAssetResponse>

    /**
     * The catalog delete calls return Response<Void>, so success is read from the status code
     * alone.
     */
    @DELETE("supply/warehouse/worker/catalog/assets/{id}")
    suspend fun deleteWorkerCatalogAsset(@Path("id") id: String): Response<Void>

    @POST("supply/warehouse/worker/catalog/folders")
    suspend fun createWorkerCatalogFolder(@Body body: WorkerCatalogFolderBody): Response<WorkerCatalogFolderResponse>

    @DELETE("supply/warehouse/worker/catalog/folders/{id}")
    suspend fun deleteWorkerCatalogFolder(@Path("id") id: String): Response<Void>

    @POST("supply/warehouse/worker/catalog/materials")
    suspend fun createWorkerCatalogMaterial(
        @Body body: WorkerCatalogMaterialBody,
    ): Response<WorkerCatalogMaterialResponse>

    @DELETE("supply/warehouse/worker/catalog/materials/{id}")
    suspend fun deleteWorkerCatalogMaterial(@Path("id") id: String): Response<Void>

}
