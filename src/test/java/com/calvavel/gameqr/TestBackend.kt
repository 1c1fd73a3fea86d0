package com.calvavel.gameqr

import com.calvavel.gameqr.stub.BackendServer
import java.nio.file.Paths

/** One replacement backend for the whole test run; the app reaches it through gameqr.api.base. */
object TestBackend {
    /**
     * Started only on first access; port 0 lets the system pick a free port.
     */
    val server: BackendServer by lazy {
        BackendServer.start(0, Paths.get("stubs/server/data.json"))
            .also { System.setProperty("gameqr.api.base", it.baseUrl()) }
    }
}
