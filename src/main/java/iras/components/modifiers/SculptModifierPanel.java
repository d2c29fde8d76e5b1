package iras.components.modifiers;

import iras.modifiers.shapemodifiers.SculptModifier;
import iras.modifiers.shapemodifiers.SculptModifier.SculptVertex;

import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSpinner;
import javax.swing.SpinnerNumberModel;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.vecmath.Vector3d;

/**
 * Settings of a sculpt modifier: its scale, push/pull, and the offset of the vertex chosen by
 * index. Every edit changes the modifier and fires its change event.
 */
public class SculptModifierPanel extends JPanel implements ChangeListener, ActionListener
{
	private static final long serialVersionUID = 1L;

	private SculptModifier modifier;
	private JSpinner scale;
	private JCheckBox pushpull;
	private JSpinner index;
	private JSpinner[] offset = new JSpinner[3];
	/**
	 * Set while the offset fields show a newly chosen vertex, so that does not count as an edit.
	 */
	private boolean loading = false;

	public SculptModifierPanel(SculptModifier modifier)
	{
		super(new GridLayout(0, 2));
		this.modifier = modifier;

		scale = addSpinner("Scale", new SpinnerNumberModel(Double.valueOf(modifier.getScale()), null, null, Double.valueOf(0.1)));
		pushpull = new JCheckBox("Push/Pull", modifier.isPushpull());
		pushpull.addActionListener(this);
		add(new JLabel());
		add(pushpull);
		index = addSpinner("Vertex", new SpinnerNumberModel(0, 0, Integer.MAX_VALUE, 1));
		String[] names = { "Offset X", "Offset Y", "Offset Z" };
		for ( int i = 0; i < 3; i++ )
			offset[i] = addSpinner(names[i], new SpinnerNumberModel(Double.valueOf(0), null, null, Double.valueOf(1)));
		loadVertex();
	}

	private JSpinner addSpinner(String name, SpinnerNumberModel model)
	{
		JSpinner spinner = new JSpinner(model);
		spinner.addChangeListener(this);
		add(new JLabel(name));
		add(spinner);
		return spinner;
	}

	private double value(JSpinner spinner)
	{
		return ((Number)spinner.getValue()).doubleValue();
	}

	/**
	 * Shows the offset of the chosen vertex, or zero when it has none.
	 */
	private void loadVertex()
	{
		SculptVertex v = modifier.get(((Number)index.getValue()).intValue());
		Vector3d o = (v == null) ? new Vector3d() : v.offset;
		loading = true;
		offset[0].setValue(Double.valueOf(o.x));
		offset[1].setValue(Double.valueOf(o.y));
		offset[2].setValue(Double.valueOf(o.z));
		loading = false;
	}

	public void stateChanged(ChangeEvent e)
	{
		if ( loading ) return;

		if ( e.getSource() == index )
		{
			loadVertex();
			return;
		}
		if ( e.getSource() == scale )
			modifier.setScale(value(scale));
		else
		{
			SculptVertex v = modifier.add(((Number)index.getValue()).intValue());
			// A new vector, since copies of a sculpt vertex share their offset object
			v.offset = new Vector3d(value(offset[0]), value(offset[1]), value(offset[2]));
		}
		modifier.fireChangedEvent();
	}

	public void actionPerformed(ActionEvent e)
	{
		modifier.setPushpull(pushpull.isSelected());
		modifier.fireChangedEvent();
	}
}
