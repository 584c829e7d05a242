package io.voodoo.adn.xenoss.internal.utils

import io.ktor.client.HttpClientConfig
import io.ktor.client.plugins.HttpTimeout
import io.ktor.client.plugins.UserAgent
import io.ktor.client.plugins.contentnegotiation.ContentNegotiation
import io.ktor.client.plugins.logging.Logging
import io.ktor.serialization.kotlinx.json.json
import kotlinx.serialization.json.Json

internal fun HttpClientConfig<*>.configureHttpClient() {
    install(UserAgent, userAgentConfig)
    install(ContentNegotiation) {
        json(
            Json {
                jsonBuilderConfig()
            },
        )
    }
    // Per-request timeout settings require this plugin to be installed.
    install(HttpTimeout)
    // Logging is installed only when httpLogger is set; otherwise requests go unlogged.
    httpLogger?.let { logger ->
        install(Logging, loggingConfig(logger))
    }
}
