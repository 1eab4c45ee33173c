/*
 * Reports task quantity problems as an IOException, so IOException handlers also catch it.
 */
package pl.cytevex.app.tasks

import java.io.IOException

class TaskQuantitiesException(message: String) : IOException(message)
