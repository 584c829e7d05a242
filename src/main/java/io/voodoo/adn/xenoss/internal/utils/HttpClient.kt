/*
 * Sets up a ktor client with the platform's user agent, JSON that tolerates unknown fields,
 * timeout support and optional logging. Logging is added only if httpLogger is set before
 * configureHttpClient runs.
 */
package io.voodoo.adn.xenoss.internal.utils

import io.ktor.client.HttpClientConfig
import io.ktor.client.plugins.HttpTimeout
import io.ktor.client.plugins.UserAgent
import io.ktor.client.plugins.UserAgentConfig
import io.ktor.client.plugins.contentnegotiation.ContentNegotiation
import io.ktor.client.plugins.logging.Logger
import io.ktor.client.plugins.logging.Logging
import io.ktor.client.plugins.logging.LoggingConfig
import io.ktor.serialization.kotlinx.json.json
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonBuilder

internal fun HttpClientConfig<*>.configureHttpClient() {
    install(UserAgent, userAgentConfig)
    install(ContentNegotiation) {
        json(
            Json {
                jsonBuilderConfig()
            },
        )
    }
    // Installed with no values set here, so timeouts are left to each request.
    install(HttpTimeout)
    httpLogger?.let { logger ->
        install(Logging, loggingConfig(logger))
    }
}

/**
 * Read only while a client is being configured, so changing it later leaves existing clients as
 * they are.
 */
internal var httpLogger: Logger? = null

// The platform's default user agent; ktor's own stays where the property is unset.
internal val userAgentConfig: UserAgentConfig.() -> Unit = {
    System.getProperty("http.agent")?.let { agent = it }
}

internal fun JsonBuilder.jsonBuilderConfig() {
    // Fields the payload has but the target type lacks are skipped instead of failing decoding.
    ignoreUnknownKeys = true
}

internal fun loggingConfig(logger: Logger): LoggingConfig.() -> Unit = {
    this.logger = logger
}
