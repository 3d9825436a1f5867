package draderix.raidscape.dotalertui;

import javax.swing.table.DefaultTableModel;

/**
 * A table model whose cells are changed only through the dialogs, never in place.
 */
public class MyDefaultTableModel extends DefaultTableModel {
	public MyDefaultTableModel(Object[] columnNames, int rowCount) {
		super(columnNames, rowCount);
	}

	public boolean isCellEditable(int row, int column) {
		return false;
	}
}
