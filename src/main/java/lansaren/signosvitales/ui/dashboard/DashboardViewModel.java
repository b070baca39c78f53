/*
 * Holds one history row as an id, a date text and a description text; fields are set only by the
 * constructor and exposed read-only through getters.
 */
package lansaren.signosvitales.ui.dashboard;

/**
 * One row of table Historial, as BD.Select reads it.
 */
public class DashboardViewModel {

    private int id;
    private String fecha, descripcion;

    public DashboardViewModel(int id, String fecha, String descripcion) {
        this.id = id;
        this.fecha = fecha;
        this.descripcion = descripcion;
    }

    public int getId() {return id;}

    public String getFecha() {return fecha;}

    public String getDescripcion() {return descripcion;}
}
