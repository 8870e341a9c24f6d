// Stand-in for the app's outside servers, not part of the app: one local HTTP server on 127.0.0.1
// (port chosen at start) that answers what the app asks of
//  - the inventory host (Metier._URL_get_produit, index.php, and Sauvegarde._URL_SITE_WEB = "/"):
//    product look-up, AUTH with a login cookie, backups, LOG, PARAM, the unwanted-additive list
//    and the scan / add statistics computed from the recorded LOG actions;
//  - the product images (Metier._URL_rep_image = base + "/images/");
//  - the recall host (_URL_get_produit_rappel, _URL_simply_rappel and its two /rest/stat/ lists,
//    recall images under /public/images/).
// Data (products, recalls, additives, PARAM, a placeholder JPEG) is read from the folder named by
// the system property "standin.data" (default "stubs/server/data"). Every reply is computed from
// the request, the state kept in memory and that data.
// Images (product and recall) are sent as application/octet-stream, not image/jpeg: the app reads
// them with (InputStream) URL.getContent(), which on Android gives the stream, while the desktop
// JVM that runs Robolectric turns image/jpeg into an AWT URLImageSource and the cast fails.
package standin;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonPrimitive;
import com.google.gson.ToNumberPolicy;
import com.google.gson.reflect.TypeToken;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.text.SimpleDateFormat;
import java.time.YearMonth;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Starts a loopback HTTP server whose single context passes every request to traiter, which routes
 * by path to the inventory handler, the two image senders or the recall JSON lists, then closes
 * the exchange; unknown paths get 404 and a handler that throws gets 500. The inventory handler
 * merges query and POST form parameters and switches on action. Backup actions run only when the
 * request's PHPSESSID cookie names a session stored by AUTH, and they read or append that mail's
 * list in sauvegardes. LOG entries pile up in memory with a timestamp and feed the week, month and
 * year counts built by statistiques.
 */
public final class StandInServer {

    static final String COOKIE = "PHPSESSID";
    static final String FORMAT_DATE = "yyyy-MM-dd HH:mm:ss";
    static final long JOUR = 24L * 3600 * 1000;
    static final Gson GSON = new GsonBuilder().disableHtmlEscaping()
            .setObjectToNumberStrategy(ToNumberPolicy.LONG_OR_DOUBLE).create();
    static final Pattern IMAGE_PRODUIT = Pattern.compile("/images/([^/]+)\\.(100|200|400)\\.jpg");
    static final Pattern IMAGE_RAPPEL = Pattern.compile("/public/images/([^/]+)/([^/]+)_200\\.jpg");

    private final List<Map<String, Object>> produits;
    private final List<Map<String, Object>> rappels;
    private final List<Map<String, Object>> additifs;
    private final Map<String, Object> param;
    private final byte[] image;
    private final List<Map<String, Object>> logs = new CopyOnWriteArrayList<>();
    private final Map<String, List<Map<String, Object>>> sauvegardes = new ConcurrentHashMap<>();
    // session (cookie) -> {mail, id_tel}
    private final Map<String, String[]> sessions = new ConcurrentHashMap<>();
    private HttpServer serveur;
    private ExecutorService executeur;

    private StandInServer(Path data) throws IOException {
        produits = lire_liste(data.resolve("produits.json"));
        rappels = lire_liste(data.resolve("rappels.json"));
        additifs = lire_liste(data.resolve("additifs.json"));
        param = GSON.fromJson(Files.readString(data.resolve("param.json")), new TypeToken<Map<String, Object>>(){}.getType());
        image = Files.readAllBytes(data.resolve("placeholder.jpg"));
    }

    private static List<Map<String, Object>> lire_liste(Path fichier) throws IOException {
        List<Map<String, Object>> liste = GSON.fromJson(Files.readString(fichier), new TypeToken<List<Map<String, Object>>>(){}.getType());
        return new CopyOnWriteArrayList<>(liste);
    }

    // ---------------------------------------------------------------- API publique

    public static StandInServer start() throws IOException {
        StandInServer s = new StandInServer(Paths.get(System.getProperty("standin.data", "stubs/server/data")));
        s.serveur = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        s.executeur = Executors.newCachedThreadPool(r -> { Thread t = new Thread(r, "standin"); t.setDaemon(true); return t; });
        s.serveur.setExecutor(s.executeur);
        s.serveur.createContext("/", s::traiter);
        s.serveur.start();
        return s;
    }

    public String baseUrl() { return "http://127.0.0.1:" + serveur.getAddress().getPort(); }

    public void stop() { serveur.stop(0); executeur.shutdownNow(); }

    public List<Map<String, Object>> products() { return produits; }
    public List<Map<String, Object>> recalls() { return rappels; }
    public List<Map<String, Object>> additives() { return additifs; }
    public Map<String, Object> param() { return param; }
    /** Recorded LOG actions: type_action, val_action, time (Long, epoch ms). */
    public List<Map<String, Object>> logs() { return logs; }
    /** Backups of a mail, oldest first: date (String yyyy-MM-dd HH:mm:ss), id_tel, sauve_json, sauve_referentiel_json. */
    public List<Map<String, Object>> backups(String mail) { return sauvegardes.computeIfAbsent(mail, m -> new CopyOnWriteArrayList<>()); }

    public static void main(String[] args) throws Exception {
        StandInServer s = start();
        String b = s.baseUrl();
        System.out.println("Metier._URL_get_produit = " + b + "/index.php");
        System.out.println("Metier._URL_get_produit_rappel = " + b + "/rest/code_ean/");
        System.out.println("Metier._URL_simply_rappel = " + b);
        System.out.println("Metier._URL_simply_rappel_20_derniers_produits = " + b + "/rest/stat/get_produit_derniers_produits/20");
        System.out.println("Metier._URL_simply_rappel_mois_encours_et_avant = " + b + "/rest/stat/get_produit_mois_et_mois_avant/null");
        System.out.println("Metier._URL_rep_image = " + b + "/images/");
        System.out.println("Sauvegarde._URL_SITE_WEB = " + b + "/");
        Thread.currentThread().join();
    }

    // ---------------------------------------------------------------- aiguillage

    private void traiter(HttpExchange ex) throws IOException {
        try {
            String chemin = ex.getRequestURI().getPath();
            Matcher m;
            if (chemin.equals("/") || chemin.equals("/index.php")) {
                inventaire(ex);
            } else if ((m = IMAGE_PRODUIT.matcher(chemin)).matches()) {
                envoyer_image(ex, produit(m.group(1)) != null);
            } else if ((m = IMAGE_RAPPEL.matcher(chemin)).matches()) {
                envoyer_image(ex, rappel_a_image(m.group(1), m.group(2)));
            } else if (chemin.startsWith("/rest/code_ean/")) {
                envoyer(ex, GSON.toJson(List.of(rappels_des_codes(chemin.substring("/rest/code_ean/".length()).split("/")))), null);
            } else if (chemin.startsWith("/rest/stat/get_produit_derniers_produits/")) {
                int nb = Integer.parseInt(chemin.substring(chemin.lastIndexOf('/') + 1));
                List<Map<String, Object>> liste = rappels_par_date();
                envoyer(ex, GSON.toJson(Map.of("tab_produit", liste.subList(0, Math.min(nb, liste.size())))), null);
            } else if (chemin.startsWith("/rest/stat/get_produit_mois_et_mois_avant/")) {
                String mois = YearMonth.now().toString(), mois_avant = YearMonth.now().minusMonths(1).toString();
                List<Map<String, Object>> liste = new ArrayList<>();
                for (Map<String, Object> r : rappels_par_date()) {
                    String d = texte(r.get("date_ref"));
                    if (d.startsWith(mois) || d.startsWith(mois_avant)) liste.add(r);
                }
                envoyer(ex, GSON.toJson(Map.of("tab_produit", liste)), null);
            } else {
                ex.sendResponseHeaders(404, -1);
            }
        } catch (Exception e) {
            e.printStackTrace();
            ex.sendResponseHeaders(500, -1);
        } finally {
            ex.close();
        }
    }

    // ---------------------------------------------------------------- hôte inventaire (index.php)

    private void inventaire(HttpExchange ex) throws Exception {
        Map<String, String> p = parametres(ex.getRequestURI().getRawQuery());
        if (ex.getRequestMethod().equals("POST")) {
            p.putAll(parametres(new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8)));
        }
        String action = p.getOrDefault("action", "");
        String[] session = sessions.get(cookie(ex));
        switch (action) {
            case "GET": {
                // sans code : test de connexion ; code inconnu : corps vide
                if (!p.containsKey("code")) { envoyer(ex, "OK", null); return; }
                Map<String, Object> prod = produit(p.get("code").trim());
                envoyer(ex, prod == null ? "" : GSON.toJson(prod), null);
                return;
            }
            case "GET_LOT": {
                List<Map<String, Object>> liste = new ArrayList<>();
                for (String code : p.getOrDefault("code", "").split("@_@_@")) {
                    Map<String, Object> prod = produit(code.trim());
                    if (prod != null) liste.add(prod);
                }
                envoyer(ex, GSON.toJson(liste), null);
                return;
            }
            case "AUTH": {
                String mail = p.getOrDefault("mail", ""), psswd = p.getOrDefault("psswd", "");
                if (mail.isEmpty() || psswd.isEmpty()) { envoyer(ex, "KO", null); return; }
                String id = UUID.randomUUID().toString();
                sessions.put(id, new String[]{mail, p.getOrDefault("id_tel", "")});
                envoyer(ex, "OK", COOKIE + "=" + id + "; Path=/");
                return;
            }
            case "LOG": {
                Map<String, Object> log = new LinkedHashMap<>();
                log.put("type_action", p.getOrDefault("type_action", ""));
                log.put("val_action", p.getOrDefault("val_action", ""));
                log.put("time", System.currentTimeMillis());
                logs.add(log);
                envoyer(ex, "OK", null);
                return;
            }
            case "PARAM": {
                Map<String, Object> rep = new LinkedHashMap<>(param);
                rep.put("Serveur_rest", baseUrl() + "/index.php");
                rep.put("Serveur_image", baseUrl() + "/images/");
                envoyer(ex, GSON.toJson(rep), null);
                return;
            }
            case "GET_ADDITIF_TOTAL": envoyer(ex, GSON.toJson(additifs), null); return;
            case "GET_STAT_PRODUITS_SCAN": envoyer(ex, GSON.toJson(statistiques("scan_produit")), null); return;
            case "GET_STAT_NB_AJOUT": envoyer(ex, GSON.toJson(statistiques("produit_ajout")), null); return;
            default:
        }
        // actions de sauvegarde : il faut la session ouverte par AUTH
        if (session == null) { envoyer(ex, action.isEmpty() ? "" : "KO", null); return; }
        List<Map<String, Object>> liste = backups(session[0]);
        switch (action) {
            case "PUSH_SAUVEGARDE": {
                Map<String, Object> sauve = new LinkedHashMap<>();
                sauve.put("date", new SimpleDateFormat(FORMAT_DATE).format(new Date()));
                sauve.put("id_tel", session[1]);
                sauve.put("sauve_json", p.getOrDefault("sauve_json", ""));
                sauve.put("sauve_referentiel_json", p.getOrDefault("sauve_referentiel_json", ""));
                liste.add(sauve);
                envoyer(ex, "OK", null);
                return;
            }
            case "GET_NB_SAUVEGARDE": {
                List<Object> dates = new ArrayList<>();
                for (Map<String, Object> s : liste) dates.add(0, s.get("date"));
                envoyer(ex, GSON.toJson(dates), null);
                return;
            }
            case "GET_SAUVEGARDE":
            case "GET_SAUVEGARDE_REF": {
                String rep = "";
                for (Map<String, Object> s : liste) {
                    if (texte(s.get("date")).equals(p.getOrDefault("date", "").trim())) {
                        rep = texte(s.get(action.equals("GET_SAUVEGARDE") ? "sauve_json" : "sauve_referentiel_json"));
                    }
                }
                envoyer(ex, rep, null);
                return;
            }
            case "IS_DERNIERE_SAUVEGARDE_TELV2":
                envoyer(ex, GSON.toJson(etat_derniere_sauvegarde(liste, session[1])), null);
                return;
            default:
                envoyer(ex, "", null);
        }
    }

    // Les indicateurs que Metier.compare_indicateur_BDD2 compare à ceux du téléphone, tirés de la
    // dernière sauvegarde. "conclusion" vaut "OK" (le téléphone envoie sa sauvegarde) s'il n'y a pas
    // encore de sauvegarde ou si la dernière vient du même téléphone (id_tel de l'AUTH).
    private Map<String, Object> etat_derniere_sauvegarde(List<Map<String, Object>> liste, String id_tel) throws Exception {
        SimpleDateFormat format = new SimpleDateFormat(FORMAT_DATE);
        Date ajout = format.parse("2000-01-01 12:00:00"), retrait = ajout;
        int nb_indesirables = 0, nb_profils = 0, nb_stocks = 0, nb_produits = 0, nb_mes_indesirables = 0, nb_infos = 0;
        String date_sauve = "", conclusion = "OK";
        if (!liste.isEmpty()) {
            Map<String, Object> derniere = liste.get(liste.size() - 1);
            date_sauve = texte(derniere.get("date"));
            if (!texte(derniere.get("id_tel")).equals(id_tel)) conclusion = "AUTRE_TEL";
            Map<String, Object> u = GSON.fromJson(texte(derniere.get("sauve_json")), new TypeToken<Map<String, Object>>(){}.getType());
            if (u != null) {
                nb_indesirables = liste_de(u, "Liste_ingredient_indesirable").size();
                nb_mes_indesirables = liste_de(u, "Liste_MES_ingredient_indesirable").size();
                nb_infos = liste_de(u, "Liste_produits_info_generique").size();
                for (Map<String, Object> profil : liste_de(u, "Profils")) {
                    nb_profils++;
                    for (Map<String, Object> stock : liste_de(profil, "Stocks")) {
                        nb_stocks++;
                        for (Map<String, Object> produit : liste_de(stock, "Produits")) {
                            nb_produits++;
                            Date a = date_gson(produit.get("date_ajout")), r = date_gson(produit.get("date_retrait"));
                            if (a != null && a.after(ajout)) ajout = a;
                            if (r != null && r.after(retrait)) retrait = r;
                        }
                    }
                }
            }
        }
        Map<String, Object> rep = new LinkedHashMap<>();
        rep.put("conclusion", conclusion);
        rep.put("date_derniere_sauve", date_sauve);
        rep.put("nb_produits_indesirables", nb_indesirables);
        rep.put("nb_profil_total", nb_profils);
        rep.put("nb_stock_total", nb_stocks);
        rep.put("nb_produits_total", nb_produits);
        rep.put("nb_mes_ingredients_indesirables", nb_mes_indesirables);
        rep.put("nb_produit_info_generique", nb_infos);
        rep.put("date_ajout_recent", Map.of("date", format.format(ajout)));
        rep.put("date_retrait_recent", Map.of("date", format.format(retrait)));
        return rep;
    }

    @SuppressWarnings("unchecked")
    private static List<Map<String, Object>> liste_de(Map<String, Object> m, String cle) {
        Object v = m.get(cle);
        return v instanceof List ? (List<Map<String, Object>>) v : List.of();
    }

    // Une date telle que Gson l'écrit pour java.util.Date (ou dans les formats que lit Metier)
    private static Date date_gson(Object v) {
        if (!(v instanceof String)) return null;
        try {
            return GSON.fromJson(new JsonPrimitive((String) v), Date.class);
        } catch (Exception e) {
            for (String f : new String[]{"MMM dd, yyyy HH:mm:ss", "MMM dd, yyyy hh:mm:ss a"}) {
                try { return new SimpleDateFormat(f, Locale.US).parse((String) v); } catch (Exception e2) { }
            }
            return null;
        }
    }

    // {"semaine":[{"code":EAN,"nb":n},...],"mois":[...],"annee":[...]} d'après les LOG du type donné
    // (scan_produit : val_action = EAN ; produit_ajout : val_action = "EAN" ou "EAN (stock)")
    private Map<String, Object> statistiques(String type_action) {
        Map<String, Object> rep = new LinkedHashMap<>();
        long maintenant = System.currentTimeMillis();
        String[] periodes = {"semaine", "mois", "annee"};
        int[] jours = {7, 30, 365};
        for (int i = 0; i < periodes.length; i++) {
            Map<String, Integer> compte = new HashMap<>();
            for (Map<String, Object> log : logs) {
                String[] val = texte(log.get("val_action")).trim().split("[\\s:]+");
                if (type_action.equals(log.get("type_action")) && !val[0].isEmpty()
                        && maintenant - ((Number) log.get("time")).longValue() <= jours[i] * JOUR) {
                    compte.merge(val[0], 1, Integer::sum);
                }
            }
            List<Map<String, Object>> liste = new ArrayList<>();
            compte.entrySet().stream()
                    .sorted(Map.Entry.<String, Integer>comparingByValue().reversed().thenComparing(Map.Entry.comparingByKey()))
                    .forEach(e -> { Map<String, Object> l = new LinkedHashMap<>(); l.put("code", e.getKey()); l.put("nb", e.getValue()); liste.add(l); });
            rep.put(periodes[i], liste);
        }
        return rep;
    }

    // ---------------------------------------------------------------- hôte rappels

    private List<Map<String, Object>> rappels_des_codes(String[] codes) {
        List<Map<String, Object>> liste = new ArrayList<>();
        for (Map<String, Object> r : rappels) {
            List<String> eans = List.of(texte(r.get("code_ean")).trim().split("\\s+"));
            for (String code : codes) {
                if (!code.trim().isEmpty() && eans.contains(code.trim())) { liste.add(r); break; }
            }
        }
        return liste;
    }

    private List<Map<String, Object>> rappels_par_date() {
        List<Map<String, Object>> liste = new ArrayList<>(rappels);
        liste.sort(Comparator.comparing((Map<String, Object> r) -> texte(r.get("date_ref"))).reversed());
        return liste;
    }

    // l'image <nom>_200.jpg existe si un rappel de cette date_ref a https://.../image/<nom>.jpg
    private boolean rappel_a_image(String date_ref, String nom) {
        for (Map<String, Object> r : rappels) {
            if (!texte(r.get("date_ref")).equals(date_ref)) continue;
            for (String lien : texte(r.get("lien_vers_la_liste_des_images")).split(" ")) {
                if (lien.endsWith("/" + nom + ".jpg")) return true;
            }
        }
        return false;
    }

    // ---------------------------------------------------------------- outils

    private Map<String, Object> produit(String code) {
        for (Map<String, Object> p : produits) {
            if (texte(p.get("code")).equals(code)) return p;
        }
        return null;
    }

    private static String texte(Object o) { return o == null ? "" : o.toString(); }

    private static Map<String, String> parametres(String brut) {
        Map<String, String> p = new HashMap<>();
        if (brut == null) return p;
        for (String paire : brut.split("&")) {
            if (paire.isEmpty()) continue;
            int i = paire.indexOf('=');
            String cle = i < 0 ? paire : paire.substring(0, i), val = i < 0 ? "" : paire.substring(i + 1);
            p.put(URLDecoder.decode(cle, StandardCharsets.UTF_8), URLDecoder.decode(val, StandardCharsets.UTF_8));
        }
        return p;
    }

    private static String cookie(HttpExchange ex) {
        for (String entete : ex.getRequestHeaders().getOrDefault("Cookie", List.of())) {
            for (String c : entete.split(";")) {
                String[] kv = c.trim().split("=", 2);
                if (kv.length == 2 && kv[0].equals(COOKIE)) return kv[1].replace("\"", "");
            }
        }
        return "";
    }

    private static void envoyer(HttpExchange ex, String corps, String set_cookie) throws IOException {
        byte[] octets = corps.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "text/html; charset=UTF-8");
        if (set_cookie != null) ex.getResponseHeaders().add("Set-Cookie", set_cookie);
        ex.sendResponseHeaders(200, octets.length == 0 ? -1 : octets.length);
        if (octets.length > 0) try (OutputStream os = ex.getResponseBody()) { os.write(octets); }
    }

    private void envoyer_image(HttpExchange ex, boolean connue) throws IOException {
        if (!connue) { ex.sendResponseHeaders(404, -1); return; }
        ex.getResponseHeaders().set("Content-Type", "application/octet-stream");
        ex.sendResponseHeaders(200, image.length);
        try (OutputStream os = ex.getResponseBody()) { os.write(image); }
    }
}
