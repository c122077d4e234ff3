/*
 * Pairs the locations and directions that go with a monitoring type and tests membership by
 * identity (==), scanning each array from its end.
 */
package com.selsaVo.metalight;

import com.selsaVo.mlenum.Direction;
import com.selsaVo.mlenum.Location;

public class MonTypeParams {

    public Location[] locations;
    public Direction[] directions;

    MonTypeParams(Location[] locations, Direction[] directions) {
        this.locations = locations;
        this.directions = directions;
    }

    public boolean contains(Location loc) {
        for (int i = locations.length; i-- > 0; )
            if (locations[i] == loc)
                return true;
        return false;
    }

    public boolean contains(Direction dir) {
        for (int i = directions.length; i-- > 0; )
            if (directions[i] == dir)
                return true;
        return false;
    }

}
