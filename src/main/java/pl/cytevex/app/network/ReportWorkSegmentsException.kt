package pl.cytevex.app.network

import java.io.IOException

/** User-facing contract/validation failures for work report uploads. */
class ReportWorkSegmentsException(message: String) : IOException(message)
