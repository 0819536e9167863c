package app.closure;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import app.auth2.ExtraCategory;

import kotlinx.coroutines.flow.Flow;

public interface TelvaNorDao {
    Flow observeByUuid(String uuid);

    /**
     * A closure matches when from is before its endDate and to is after its startDate.
     */
    Flow observeOverlapping(String propertyUuid, Date from, Date to);

    Object insertAll(List closures, TorroVikContinuation continuation);

    Object deleteAll(ExtraCategory.Continuation continuation);

    Object trimOld(TorroVikContinuation continuation);

    /**
     * uuids lists closures to keep; only the others overlapping from..to are deleted.
     */
    Object deleteOutdated(Date from, Date to, ArrayList uuids, TorroVikContinuation continuation);
}
