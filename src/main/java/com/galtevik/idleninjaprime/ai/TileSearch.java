/*
 * Picks an enemy from ScrollGrid cells around a point. Both methods use the same static candidate
 * array and current field, and clear the array on entry and before returning. findNearest sweeps a
 * square of cells and chooses at random from the first column that holds any enemy. findAdjacent
 * chooses at random from the eight neighbouring cells, leaving out the previous pick.
 */
package com.galtevik.idleninjaprime.ai;

import com.badlogic.gdx.utils.Array;

public class TileSearch
{
   static Enemy current;
   /**
    * Unordered array with a starting capacity of 8, which fits all eight neighbours in
    * findAdjacent without growing.
    */
   static final Array<Enemy> candidates = new Array<Enemy>(false, 8);

   public static Enemy findNearest(float posX, float posY, int range)
   {
      candidates.clear();

      // Columns are scanned from i = -range upward, and the loop stops after the first column that
      // yields any enemy, so the pick comes from the lowest-offset occupied column, not by
      // distance. With range 2 it checks up to 5 columns of 5 cells each.
      for (int i = -range; i <= range; i++)
      {
         float x = posX + i * ScrollGrid.cellSize;
         for (int j = -range; j <= range; j++)
         {
            float y = posY + j * ScrollGrid.cellSize;
            current = ScrollGrid.cellAt(x, y);
            if (current != Enemy.NONE) candidates.add(current);
         }

         if (candidates.size > 0)
         {
            break;
         }
      }

      // When no cell held an enemy, libGDX Array.random returns null, so this method returns null
      // in that case rather than Enemy.NONE.
      current = candidates.random();
      candidates.clear();

      return current;
   }

   public static Enemy findAdjacent(Enemy previous, float posX, float posY)
   {
      candidates.clear();

      // Only the eight cells one step away are read; the cell at the given point itself is never a
      // candidate.
      current = ScrollGrid.cellAt(posX - ScrollGrid.cellSize, posY - ScrollGrid.cellSize);
      if (current != Enemy.NONE && current != previous) candidates.add(current);

      current = ScrollGrid.cellAt(posX, posY - ScrollGrid.cellSize);
      if (current != Enemy.NONE && current != previous) candidates.add(current);

      current = ScrollGrid.cellAt(posX + ScrollGrid.cellSize, posY - ScrollGrid.cellSize);
      if (current != Enemy.NONE && current != previous) candidates.add(current);

      current = ScrollGrid.cellAt(posX - ScrollGrid.cellSize, posY);
      if (current != Enemy.NONE && current != previous) candidates.add(current);

      current = ScrollGrid.cellAt(posX + ScrollGrid.cellSize, posY);
      if (current != Enemy.NONE && current != previous) candidates.add(current);

      current = ScrollGrid.cellAt(posX - ScrollGrid.cellSize, posY + ScrollGrid.cellSize);
      if (current != Enemy.NONE && current != previous) candidates.add(current);

      current = ScrollGrid.cellAt(posX, posY + ScrollGrid.cellSize);
      if (current != Enemy.NONE && current != previous) candidates.add(current);

      current = ScrollGrid.cellAt(posX + ScrollGrid.cellSize, posY + ScrollGrid.cellSize);
      if (current != Enemy.NONE && current != previous) candidates.add(current);

      // An empty result maps to Enemy.NONE here, unlike findNearest.
      if (candidates.size == 0)
      {
         candidates.clear();
         return Enemy.NONE;
      }
      else
      {
         current = candidates.random();
         candidates.clear();
         return current;
      }
   }
}
