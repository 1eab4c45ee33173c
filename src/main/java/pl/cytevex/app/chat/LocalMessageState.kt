/*
 * Delivery status of a message kept on the device.
 */
package pl.cytevex.app.chat

enum class LocalMessageState { SENDING, SENT, FAILED }
