package app.drawing;

import app.model.ShapeData;

/** Basic interface to represent a class that modifies a Path. */
public interface PathModifier extends Content {
  /**
   * Takes shape data and returns the shape data to draw instead.
   */
  ShapeData modifyPath(ShapeData shapeData);
}
