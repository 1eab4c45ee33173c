package pl.cytevex.app.network

import com.squareup.moshi.JsonClass

/** Projekt operacyjny dostępny dla pracownika mobilnego. */
@JsonClass(generateAdapter = false)
data class WorkProjectOptionResponse(val id: String, val name: String, val assignedToWorker: Boolean? = null, val assignedAt: String? = null)
