/*
 * Robolectric tests of the history screen. Rows are created by saving readings through the form
 * helpers of HomeFragmentTest, then read back both from the shown RecyclerView and directly
 * through BD.Select. They check that the newest row comes first and that a row is removed only
 * after its confirmation dialog is accepted.
 */
package lansaren.signosvitales;

import static lansaren.signosvitales.HomeFragmentTest.iniciar;
import static lansaren.signosvitales.HomeFragmentTest.pulsar;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import lansaren.signosvitales.ui.dashboard.DashboardViewModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class DashboardFragmentTest {

    /** Saves two readings through the form, then opens the history. */
    static RecyclerView historial(MainActivity actividad) {
        // First row, id 1: T and A are filled, so its text shows a pressure of 120 over 80.
        pulsar(actividad, R.id.btnGuardar, "120", "80");
        // Second row, id 2: only FC is filled, with 50, which the form classifies as bradycardia.
        pulsar(actividad, R.id.btnGuardar, "", "", "50");
        actividad.findViewById(R.id.btnHistorial).performClick();
        // Runs the pending fragment transaction and layout, so the list has its child rows before
        // it is read.
        shadowOf(Looper.getMainLooper()).idle();
        return actividad.findViewById(R.id.rvContenedor);
    }

    /**
     * Reads a text view inside the laid-out child at posicion, which is a view index, not a row
     * id.
     */
    static String fila(RecyclerView lista, int posicion, int id) {
        return ((TextView) lista.getChildAt(posicion).findViewById(id)).getText().toString();
    }

    @Test
    public void muestraLasFilasMasNuevasPrimero() {
        RecyclerView lista = historial(iniciar());
        assertEquals(2, lista.getChildCount());
        assertEquals("2", fila(lista, 0, R.id.txtId));
        assertEquals("▪ Frecuencia Cardíaca (FC): 50 ppm\n  -> Bradicardia\n", fila(lista, 0, R.id.txtDescripcion));
        assertEquals("1", fila(lista, 1, R.id.txtId));
        assertTrue(fila(lista, 1, R.id.txtDescripcion).contains("120\\80 mm Hg"));
        assertTrue(fila(lista, 1, R.id.txtFecha).matches(HomeFragmentTest.FECHA));
    }

    @Test
    public void eliminaLaFilaSoloAlConfirmar() {
        MainActivity actividad = iniciar();
        RecyclerView lista = historial(actividad);
        View eliminar = lista.getChildAt(0).findViewById(R.id.btnEliminar);

        eliminar.performClick();
        AlertDialog dialogo = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(actividad.getString(R.string.MsmEliminar), shadowOf(dialogo).getMessage().toString());
        dialogo.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Cancelling leaves both stored rows in place.
        assertEquals(2, new BD(actividad).Select().size());

        eliminar.performClick();
        // The same button is reused: after the cancel, its row, id 2, is still bound to it.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Información eliminada correctamente", ShadowToast.getTextOfLatestToast());
        List<DashboardViewModel> filas = new BD(actividad).Select();
        assertEquals(1, filas.size());
        assertEquals(1, filas.get(0).getId());
        assertEquals(1, lista.getChildCount());
        assertEquals("1", fila(lista, 0, R.id.txtId));
    }
}
