/*
 * Creates one VertexActor per puzzle vertex, indexed both by list and by vertex id, and resolves a
 * touch point to the nearest vertex within a radius that depends on the level.
 */
package ui.puzzle.hint;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.scenes.scene2d.Group;

import app.game.util.WeightedItem;
import app.puzzle.view.VertexActor;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import oneline.onestroke.curvedrawing.puzzle.freegame.bean.Puzzle;
import oneline.onestroke.curvedrawing.puzzle.freegame.bean.Vertices;

public class VertexGroup extends Group{
	/**
	 * getVertexActorMap returns this map as is, so callers share it.
	 */
	public Map<String, VertexActor> vertexActorsById = new HashMap<>();
	public Map<String, Vertices> vertices;
	public List<VertexActor>  vertexActors;
	public VertexGroup(Puzzle puzzle, Map<String, Vertices> vertices, int color, String imageUrl) {
		this.vertices = vertices;
		vertexActors = new ArrayList<>();
		for (Vertices vertex : puzzle.getVertices()) {
			VertexActor vertexActor = new VertexActor(vertex, color, imageUrl);
			vertexActors.add(vertexActor);
			vertexActorsById.put(vertex.getId(), vertexActor);
			addActor(vertexActor);
		}
	}
	
	/**
	 * 找到指定区域内最近的点
	 * @param touchX
	 * @param touchY
	 * @param level 按级别设置不同的容差范围  130,80,54
	 * @return
	 */
	public WeightedItem findNearestVertex(float touchX, float touchY, int level) {
		// Holds the squared tolerance radius: level 1 allows 130, level 2 allows 80, and any other
		// level allows 54. A touch 100 units away is accepted at level 1 (10000 ≤ 16900) but not
		// at level 2 (10000 > 6400).
		int errorR2 = 54*54;
		switch (level) {
		case 1:{
			errorR2 = 130*130;
		}break;
		case 2:{
			errorR2 = 80*80;
		}break;
		default:
			break;
		}
		// 返回选中的点
		double minDistance2 = Double.MAX_VALUE;
		VertexActor nearest = null;
		for (VertexActor vertexActor : vertexActors) {
			Vertices v  = vertexActor.vertex;
			float x = v.getX() - touchX;
			float y = v.getY() - touchY;
			double pow2 = y*y + x*x;
			// Only vertices inside the radius count, and the strict < keeps the earlier vertex
			// when distances are equal. If none qualifies, nearest stays null and the weight stays
			// Double.MAX_VALUE.
			if (pow2<=errorR2) {
				if (pow2<minDistance2) {
					nearest = vertexActor;
				}
				minDistance2 = Math.min(minDistance2, pow2);
			}
		}
		
		return new WeightedItem(nearest, minDistance2);
	}
	
	/**
	 * Taken off the stage, for a new level or when the screen is disposed, the vertices free their
	 * GL memory.
	 */
	@Override
	protected void setParent(Group parent) {
		super.setParent(parent);
		if (parent == null) {
			for (VertexActor vertexActor : vertexActors) {
				vertexActor.dispose();
			}
		}
	}

	@Override
	public void act(float delta) {
		super.act(delta);
	}
	
	@Override
	public void draw(Batch batch, float parentAlpha) {
		super.draw(batch, parentAlpha);
	}
	
	public Map<String, VertexActor> getVertexActorMap(){
		return vertexActorsById;
	}
}
