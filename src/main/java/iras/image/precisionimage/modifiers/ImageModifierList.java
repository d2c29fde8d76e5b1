package iras.image.precisionimage.modifiers;

import iras.image.precisionimage.PrecisionImage;
import iras.modifiers.Modifier;
import iras.modifiers.ModifierList;

/**
 * Container class for image modifiers: the modifiers that apply to a PrecisionImage.
 */
public class ImageModifierList extends ModifierList<Modifier<PrecisionImage>> {

	private static final long serialVersionUID = 1L;

	/**
	 * Applies all modifiers in list order. It does not check whether they are enabled; that is done
	 * within the individual modifiers.
	 */
	public void apply(PrecisionImage image) {
		for (int i = 0; i < mList.size(); i++)
			mList.get(i).apply(image);
	}

	/** Accepts the modifiers whose apply takes a PrecisionImage. */
	@Override
	public boolean isType(Modifier m) {
		try {
			m.getClass().getMethod("apply", PrecisionImage.class);
			return true;
		} catch (NoSuchMethodException e) {
			return false;
		}
	}
}
