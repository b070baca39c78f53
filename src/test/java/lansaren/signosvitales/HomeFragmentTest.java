/*
 * Robolectric tests of the vital-signs form, with static helpers the other tests reuse. pulsar
 * fills the eight inputs by position in CAMPOS, clicks a button, runs the main looper and returns
 * the newest alert dialog, which texto turns into "title: message". The tests cover interpreting
 * without saving, saving and clearing, warnings on bad input and the label for each range.
 */
package lansaren.signosvitales;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.os.Looper;
import android.widget.TextView;

import java.util.List;

import lansaren.signosvitales.ui.dashboard.DashboardViewModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class HomeFragmentTest {

    /**
     * Order matters: values passed to pulsar are matched to these ids by index, so T and A come
     * first, FC third and temperature fifth.
     */
    static final int[] CAMPOS = {R.id.txtT, R.id.txtA, R.id.txtFC, R.id.txtSpo2, R.id.txtTa, R.id.txtFR, R.id.txtPeso, R.id.txtTalla};
    /**
     * Stored description for 120, 80, 72: each item is a bullet line and an indented result line;
     * the dialog shows the same text without the two-space indents, hence the replace calls below.
     */
    static final String NORMAL = "▪ Tensión Arterial (T/A): 120\\80 mm Hg\n  -> Rangos Normales\n"
            + "▪ Frecuencia Cardíaca (FC): 72 ppm\n  -> Rangos Normales\n";
    /**
     * Matches a stored date: two digits, two digits and four digits split by slashes, then a time
     * with seconds.
     */
    static final String FECHA = "\\d\\d/\\d\\d/\\d{4} \\d\\d:\\d\\d:\\d\\d";

    static MainActivity iniciar() {
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /** Fills the eight fields in the order of CAMPOS, presses the button and returns the dialog shown. */
    static AlertDialog pulsar(MainActivity actividad, int boton, String... valores) {
        // Fields beyond the given values are set to empty, so each call overwrites all eight and
        // no earlier value leaks into the next case.
        for (int i = 0; i < CAMPOS.length; i++) {
            ((TextView) actividad.findViewById(CAMPOS[i])).setText(i < valores.length ? valores[i] : "");
        }
        actividad.findViewById(boton).performClick();
        // Runs queued main-thread work before the caller checks the result.
        shadowOf(Looper.getMainLooper()).idle();
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    static String texto(AlertDialog dialogo) {
        return shadowOf(dialogo).getTitle() + ": " + shadowOf(dialogo).getMessage();
    }

    static String campo(MainActivity actividad, int id) {
        return ((TextView) actividad.findViewById(id)).getText().toString();
    }

    @Test
    public void interpretarMuestraLaLecturaSinGuardar() {
        MainActivity actividad = iniciar();
        String dialogo = texto(pulsar(actividad, R.id.btnInterpretar, "120", "80", "72"));
        assertEquals("Interpretar: " + NORMAL.replace("  ", ""), dialogo);
        // Interpretar must not write to the database.
        assertTrue(new BD(actividad).Select().isEmpty());
        assertEquals("72", campo(actividad, R.id.txtFC));
    }

    @Test
    public void guardarAlmacenaElTextoYVaciaLosCampos() {
        MainActivity actividad = iniciar();
        String dialogo = texto(pulsar(actividad, R.id.btnGuardar, "120", "80", "72"));
        assertEquals("Guardar: " + NORMAL.replace("  ", ""), dialogo);
        assertEquals("Información guardada correctamente", ShadowToast.getTextOfLatestToast());
        List<DashboardViewModel> filas = new BD(actividad).Select();
        assertEquals(1, filas.size());
        assertEquals(NORMAL, filas.get(0).getDescripcion());
        assertTrue(filas.get(0).getFecha().matches(FECHA));
        for (int id : CAMPOS) {
            assertEquals("", campo(actividad, id));
        }
    }

    @Test
    public void limpiarVaciaLosOchoCampos() {
        MainActivity actividad = iniciar();
        for (int id : CAMPOS) {
            ((TextView) actividad.findViewById(id)).setText("1");
        }
        actividad.findViewById(R.id.btnLimpiar).performClick();
        for (int id : CAMPOS) {
            assertEquals("", campo(actividad, id));
        }
    }

    @Test
    public void advierteSinValoresOSinLectura() {
        MainActivity actividad = iniciar();
        String vacio = "Advertencia: " + actividad.getString(R.string.MsmVacio);
        String negativo = "Advertencia: " + actividad.getString(R.string.MsmNegativo);
        // With no value at all the empty warning appears; with T alone, or with a negative FC, the
        // other warning appears.
        assertEquals(vacio, texto(pulsar(actividad, R.id.btnGuardar)));
        assertEquals(negativo, texto(pulsar(actividad, R.id.btnGuardar, "120")));
        assertEquals(negativo, texto(pulsar(actividad, R.id.btnGuardar, "", "", "-72")));
        assertTrue(new BD(actividad).Select().isEmpty());
    }

    @Test
    public void clasificaCadaRango() {
        MainActivity actividad = iniciar();
        // Each case holds the eight inputs and the text pieces the dialog must contain. Body mass
        // index is weight over height squared: 50 / (1.75 × 1.75) = 50 / 3.0625 = 16.33, while 70
        // gives 22.86 and 80 gives 26.12.
        String[][][] casos = {
            {{"85", "55", "50", "90", "27", "10", "50", "1.75"}, {"85\\55 mm Hg\n-> Hipotenso",
                "50 ppm\n-> Bradicardia", "90 %\n-> Desaturación", "27 °C\n-> Hipotermia severa",
                "10 rpm\n-> Bradipnea", "16.33\n-> Peso: 50 Kg - Talla: 1.75 m\n-> Peso bajo"}},
            {{"150", "85", "110", "98", "30", "25", "70", "1.75"}, {"150\\85 mm Hg\n-> Hipertensión",
                "110 ppm\n-> Taquicardia", "98 %\n-> Rangos Normales", "30 °C\n-> Hipotermia moderada",
                "25 rpm\n-> Taquipnea", "22.86\n-> Peso: 70 Kg - Talla: 1.75 m\n-> Nomal"}},
            {{"", "", "", "", "33", "18", "80", "1.75"}, {"33 °C\n-> Hipotermia leve",
                "18 rpm\n-> Rangos Normales", "26.12\n-> Peso: 80 Kg - Talla: 1.75 m\n-> Sobrepeso"}},
            {{"", "", "", "", "36.5", "", "100", "1.75"}, {"36.5 °C\n-> Rangos Normales", "-> Obesidad Grado I\n"}},
            {{"", "", "", "", "37.5", "", "115", "1.75"}, {"37.5 °C\n-> Febrícula", "-> Obesidad Grado II\n"}},
            {{"", "", "", "", "38.2", "", "130", "1.75"}, {"38.2 °C\n-> Fiebre leve", "-> Obesidad Morbida\n"}},
            {{"", "", "", "", "38.7"}, {"38.7 °C\n-> Fiebre moderada"}},
            {{"", "", "", "", "39.5"}, {"39.5 °C\n-> Fiebre alta"}},
        };
        // One activity serves every case, which works because pulsar rewrites all eight fields
        // each time.
        for (String[][] caso : casos) {
            String dialogo = texto(pulsar(actividad, R.id.btnInterpretar, caso[0]));
            for (String linea : caso[1]) {
                // Passes the dialog text as the failure message.
                assertTrue(dialogo, dialogo.contains(linea));
            }
        }
    }
}
