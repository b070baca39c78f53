/*
 * Checks the launch and switching flow of the main activity: the form fragment is in the container
 * at start, and the history button swaps in the history fragment with its list visible.
 */
package lansaren.signosvitales;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.Button;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import lansaren.signosvitales.ui.dashboard.DashboardFragment;
import lansaren.signosvitales.ui.home.HomeFragment;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void abreElFormularioYElHistorial() {
        MainActivity actividad = HomeFragmentTest.iniciar();
        assertTrue(actividad.getSupportFragmentManager().findFragmentById(R.id.contenedor) instanceof HomeFragment);
        assertEquals("Interpretar", ((Button) actividad.findViewById(R.id.btnInterpretar)).getText().toString());

        actividad.findViewById(R.id.btnHistorial).performClick();
        // The click replaces the fragment through a commit that runs later, so the looper must be
        // drained before the check.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(actividad.getSupportFragmentManager().findFragmentById(R.id.contenedor) instanceof DashboardFragment);
        assertTrue(actividad.findViewById(R.id.rvContenedor).isShown());
    }
}
