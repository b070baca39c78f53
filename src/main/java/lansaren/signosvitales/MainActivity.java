/*
 * Shows one fragment at a time in the contenedor container: the form at launch and on btnInicio,
 * the history on btnHistorial. Each switch builds a fresh fragment and replaces the shown one, so
 * nothing carries over between switches.
 */
package lansaren.signosvitales;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import lansaren.signosvitales.ui.dashboard.DashboardFragment;
import lansaren.signosvitales.ui.home.HomeFragment;

/**
 * Starts on the vital-signs form; the two buttons switch between the form and the history.
 */
public class MainActivity extends FragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        // Skipped on recreation, where the fragment manager restores the shown fragment and a new
        // form would replace it.
        if (savedInstanceState == null) {
            Mostrar(new HomeFragment());
        }

        findViewById(R.id.btnInicio).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Mostrar(new HomeFragment());
            }
        });

        findViewById(R.id.btnHistorial).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Mostrar(new DashboardFragment());
            }
        });
    }

    private void Mostrar(Fragment fragmento){
        getSupportFragmentManager().beginTransaction().replace(R.id.contenedor, fragmento).commit();
    }
}
