package plotsserver;

import com.jalderex.appvefcafe.DataBase.DbConstants;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the plots server (plots-server.example), which can't be had here. It listens on
 * loopback; the app reaches it through Java's proxy settings (http.proxyHost=127.0.0.1,
 * http.proxyPort=its port), so every request keeps its full URL. It answers from the data files in
 * stubs/data (technicians, fixed plots, state boxes, favourable hours, seed statistics) and from what
 * the app has sent it, in plain text: fields split by "," and rows by ";".
 */
public class PlotsServer {

    private final HttpServer http;
    private final List<String[]> tecnicos, parcelasFijas, poligonos, horasFavorables, estadisticos;
    private final Map<String, List<Map<String, String>>> recibidos = new LinkedHashMap<>();
    /** When true every web service answers "error_server", as the real one does when it fails. */
    public volatile boolean fallar;

    public PlotsServer(int port, File datos) throws IOException {
        tecnicos = leer(new File(datos, "tecnicos.csv"));
        parcelasFijas = leer(new File(datos, "parcelas_fijas.csv"));
        poligonos = leer(new File(datos, "poligonos.csv"));
        horasFavorables = leer(new File(datos, "horas_favorables.csv"));
        estadisticos = leer(new File(datos, "estadisticos.csv"));
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/", this::atender);
        http.start();
    }

    /** Starts it on a free port with the data of stubs/data and points this JVM's HTTP at it. */
    public static PlotsServer iniciar() throws IOException {
        PlotsServer server = new PlotsServer(0, new File("stubs/data"));
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(server.port()));
        return server;
    }

    public int port() {
        return http.getAddress().getPort();
    }

    public void detener() {
        http.stop(0);
    }

    /** What the app sent to a web service, one map of parameters per request. */
    public synchronized List<Map<String, String>> recibidos(String servicio) {
        return new ArrayList<>(recibidos.getOrDefault(servicio, new ArrayList<>()));
    }

    private static List<String[]> leer(File archivo) throws IOException {
        List<String[]> filas = new ArrayList<>();
        for (String linea : Files.readAllLines(archivo.toPath(), StandardCharsets.UTF_8)) {
            if (!linea.isEmpty() && !linea.startsWith("#")) {
                filas.add(linea.split(",", -1));
            }
        }
        return filas;
    }

    private void atender(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        String servicio = path.substring(path.lastIndexOf('/') + 1);
        InputStream in = exchange.getRequestBody();
        ByteArrayOutputStream cuerpo = new ByteArrayOutputStream();
        in.transferTo(cuerpo);
        String texto = cuerpo.toString(StandardCharsets.UTF_8);
        Map<String, String> p = parametros(texto);

        String respuesta;
        synchronized (this) {
            recibidos.computeIfAbsent(servicio, k -> new ArrayList<>()).add(p);
            respuesta = responder(path, servicio, p);
        }
        byte[] bytes = respuesta.getBytes(StandardCharsets.UTF_8);
        exchange.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static Map<String, String> parametros(String texto) {
        Map<String, String> p = new LinkedHashMap<>();
        for (String par : texto.split("&")) {
            int i = par.indexOf('=');
            if (i > 0) {
                String valor = par.substring(i + 1);
                p.put(par.substring(0, i), URLDecoder.decode(valor, StandardCharsets.UTF_8));
            }
        }
        return p;
    }

    private String responder(String path, String servicio, Map<String, String> p) {
        if (path.contains("/log")) {
            return "ok";
        }
        if (fallar) {
            return "error_server";
        }
        if (!DbConstants.VERSION_APP_VEFCAFE.equals(p.get("version"))) {
            return "error_version";
        }
        switch (servicio) {
            case "ws_get_login_tecnico.php":
                return login(p.get("usuario"), p.get("contrasenia"));
            case "ws_get_parcelas_fijas.php":
                return filas(delTecnico(parcelasFijas, p.get("idtecnico")), 1, 6, "sin_parcelas");
            case "ws_get_poligono_estado.php":
                return filas(filtrar(poligonos, 0, p.get("estado")), 1, 5, "sin_datos");
            case "ws_get_estadisticos_severidad.php":
                return filas(deParcelasDelTecnico(estadisticos, p.get("idtecnico")), 0, 8, "sin_datos");
            case "ws_get_horas_favorables.php":
                return filas(deParcelasDelTecnico(horasFavorables, p.get("idtecnico")), 0, 6, "sin_datos");
            case "ws_set_data_parcelas_fijas_v4_040318.php":
                return recibirFija(p);
            case "ws_set_data_parcelas_moviles.php":
                return recibir(p.get("parcelaMovil"), 73);
            case "ws_set_data_areas_exploracion.php":
                return recibir(p.get("areaExploracion"), 55);
            default:
                return "error_server";
        }
    }

    private String login(String usuario, String contrasenia) {
        // usuario,contrasenia,idtecnico,estado,nombre,apellido
        for (String[] t : tecnicos) {
            if (t[0].equals(usuario) && t[1].equals(contrasenia)) {
                return "success," + t[2] + "," + t[3] + "," + t[4] + "," + t[5];
            }
        }
        return "error_login";
    }

    private static List<String[]> filtrar(List<String[]> filas, int columna, String valor) {
        List<String[]> resultado = new ArrayList<>();
        for (String[] f : filas) {
            if (f[columna].equals(valor)) {
                resultado.add(f);
            }
        }
        return resultado;
    }

    /** parcelas_fijas.csv: idtecnico,idparcela,clave,municipio,localidad,fecha */
    private List<String[]> delTecnico(List<String[]> filas, String idTecnico) {
        return filtrar(filas, 0, idTecnico);
    }

    /** Rows whose first column is the id of one of the technician's fixed plots. */
    private List<String[]> deParcelasDelTecnico(List<String[]> filas, String idTecnico) {
        List<String[]> resultado = new ArrayList<>();
        for (String[] parcela : delTecnico(parcelasFijas, idTecnico)) {
            resultado.addAll(filtrar(filas, 0, parcela[1]));
        }
        return resultado;
    }

    private static String filas(List<String[]> filas, int desde, int hasta, String vacio) {
        if (filas.isEmpty()) {
            return vacio;
        }
        List<String> texto = new ArrayList<>();
        for (String[] f : filas) {
            texto.add(String.join(",", java.util.Arrays.copyOfRange(f, desde, hasta)));
        }
        return String.join(";", texto);
    }

    /**
     * A synced plot's evaluation (65 values) is kept with its statistics; a plot registered on the
     * phone (87 values, its clave ends in PFNS) also gets a new id and clave and joins the
     * technician's plots, so the next sync brings it.
     */
    private String recibirFija(Map<String, String> p) {
        String evaluacion = p.get("evaluacionParcelaFija");
        if (evaluacion == null) {
            return "error";
        }
        String[] v = evaluacion.split(";", -1);
        if ("true".equals(p.get("parcelaFijaNoSincronizada")) && v.length == 87) {
            int nuevoId = 1;
            for (String[] f : parcelasFijas) {
                nuevoId = Math.max(nuevoId, Integer.parseInt(f[1]) + 1);
            }
            String nuevaClave = v[3].substring(0, v[3].lastIndexOf('.') + 1) + nuevoId;
            parcelasFijas.add(new String[]{v[1], String.valueOf(nuevoId), nuevaClave, v[5], v[6], v[83]});
            estadisticos.add(new String[]{String.valueOf(nuevoId), nuevaClave, v[28], v[29], v[32], v[33], v[83], "1"});
            return "registrada," + nuevoId + "," + nuevaClave;
        }
        if (v.length != 65 || filtrar(parcelasFijas, 1, v[1]).isEmpty()) {
            return "error";
        }
        estadisticos.add(new String[]{v[1], v[2], v[6], v[7], v[10], v[11], v[61], "1"});
        return "success";
    }

    /** A mobile plot or an RV area is kept when its plot-and-evaluation field has all its values. */
    private static String recibir(String parcela, int valores) {
        return parcela != null && parcela.split(";", -1).length == valores ? "success" : "error";
    }

    /** Runs it by hand: java -cp target/test-classes:target/classes plotsserver.PlotsServer [port] */
    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
        PlotsServer server = new PlotsServer(port, new File("stubs/data"));
        System.out.println("Servidor de parcelas en 127.0.0.1:" + server.port());
    }
}
