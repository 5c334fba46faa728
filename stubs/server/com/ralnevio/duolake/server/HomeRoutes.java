/*
 * Stand-in server route of the home data the app loads at start.
 */
package com.ralnevio.duolake.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

class HomeRoutes {

    static void install(final StandInServer server) {
        // The seed's home names the recommended products, flash-buy products and shops by id; they
        // are shown as the product and shop records stand now.
        server.route("/system/home", p -> {
            JsonObject home = server.data.getAsJsonObject("home").deepCopy();
            for (String list : new String[] { "recommendProducts", "panicBuyProducts", "recommendShops" }) {
                JsonArray items = new JsonArray();
                for (JsonElement id : home.getAsJsonArray(list)) {
                    items.add(list.endsWith("Shops") ? ShopRoutes.shopItem(server.data, ShopRoutes.shop(server.data, id.getAsString()))
                            : ShopRoutes.listItem(server.data, ShopRoutes.product(server.data, id.getAsString())));
                }
                home.add(list, items);
            }
            return home;
        });
    }
}
