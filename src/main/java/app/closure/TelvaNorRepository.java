package app.closure;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import app.flow.DateRangeFlow;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import app.result.Result2;

import app.entity.RoomAvailability;

import app.model.DraftRoomClosure;

/**
 * Methods with a Continuation parameter are Kotlin suspend functions; most give their outcome
 * wrapped in Result2.
 */
public interface TelvaNorRepository {
    DateRangeFlow observeInRange(Date startDate, Date endDate);

    Object findOverlapping(Date start, Date end, List<String> propertyUuid, Continuation<? super Result2<? extends List<RoomAvailability>>> continuation);

    Object countInRange(Date now, Date endOfDay, Continuation<? super Result2<Integer>> continuation);

    MappedRoomFlow findByUuid(String uuid);

    Object deleteOutdated(Date startOfDay, Date endOfDay, ArrayList closureUuids, Continuation continuation);

    Object saveItems(DraftRoomClosure closure, Continuation<? super Result2<Unit>> continuation);

    Object removeItems(DraftRoomClosure unit, Continuation<? super Result2<Unit>> continuation);
}
