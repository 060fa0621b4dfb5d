/*
 * Gives the grid editor irregular or shape layouts. Each call chooses from the intent's type
 * extra: 103 means shapes, and any other value, including a missing extra (which reads as 102),
 * means irregular grids.
 */
package com.km.photogridbuilder.path;

import collage.GridTemplates;

import com.km.photogridbuilder.R;
import com.km.photogridbuilder.freegrids.FreeGridsActivity;

/**
 * The irregular-grid ("type" 102) and shape (103) editor: the grid editor on the "frame" extra's
 * irregular or shape cells.
 */
public class StickerActivityPath extends FreeGridsActivity {
	private boolean isShapes() {
		return getIntent().getIntExtra("type", 102) == 103;
	}

	@Override
	protected float[][] getCells(int frame) {
		return isShapes() ? GridTemplates.getShapeCells(frame) : GridTemplates.getIrregularCells(frame);
	}

	@Override
	protected float[][][] getPolygons(int frame) {
		return isShapes() ? GridTemplates.getShapePolygons(frame) : GridTemplates.getIrregularPolygons(frame);
	}

	@Override
	protected Integer[] getLayoutIcons() {
		return isShapes() ? GridTemplates.gridButtonIcons : GridTemplates.buttonIcons;
	}

	@Override
	protected int getLayoutId(int position) {
		// position indexes the list for the current mode. Icons and ids come from the same mode,
		// so they line up.
		return isShapes() ? GridTemplates.shapeIds[position] : GridTemplates.irregularIds[position];
	}

	@Override
	protected int getBackgroundId() {
		return R.drawable.bg_template_frame;
	}
}
