/*
 * Stand-in server route of the home data the app loads at start.
 */
package com.ralnevio.duolake.server;

class HomeRoutes {

    static void install(final StandInServer server) {
        server.route("/system/home", p -> server.data.getAsJsonObject("home"));
    }
}
