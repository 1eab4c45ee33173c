/*
 * Declares Retrofit suspend endpoints for warehouse-worker supply documents, the catalog, item
 * receipts and attachment deletion. Each returns a raw Response, so an HTTP error status arrives
 * as a value, and callers check it and a possibly null body themselves.
 */
package pl.cytevex.app.network

import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path

interface SupplyDocumentApi {
    @GET("supply/warehouse/worker/documents")
    suspend fun supplyDocuments(): Response<List<SupplyDocument>>

    @GET("supply/warehouse/worker/documents/{id}")
    suspend fun supplyDocument(@Path("id") id: String): Response<SupplyDocument>

    @POST("supply/warehouse/worker/documents")
    suspend fun createSupplyDocument(@Body body: SupplyDocumentBody): Response<SupplyDocument>

    /**
     * The update sends the same body type as creation, and the path id selects the document to
     * replace.
     */
    @PUT("supply/warehouse/worker/documents/{id}")
    suspend fun updateSupplyDocument(
        @Path("id") id: String,
        @Body body: SupplyDocumentBody,
    ): Response<SupplyDocument>

    @GET("supply/warehouse/worker/catalog")
    suspend fun supplyCatalog(): Response<List<SupplyCatalogItem>>

    @GET("supply/warehouse/worker/receipts")
    suspend fun supplyItemReceipts(): Response<List<SupplyItemReceipt>>

    @PUT("supply/warehouse/worker/receipts/{id}")
    suspend fun setSupplyItemReceipt(
        @Path("id") id: String,
        @Body body: SupplyItemReceiptBody,
    ): Response<SupplyItemReceipt>

    /**
     * This path has no supply/warehouse prefix, and Void means no response body is read.
     */
    @DELETE("attachments/{id}")
    suspend fun deleteSupplyAttachment(@Path("id") id: String): Response<Void>
}
