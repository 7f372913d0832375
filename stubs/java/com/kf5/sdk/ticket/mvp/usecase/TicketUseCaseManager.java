package com.kf5.sdk.ticket.mvp.usecase;

import com.kf5.sdk.system.mvp.usecase.UseCase;

/**
 * Stand-in for the KF5 SDK's ticket use cases: the user's tickets, a ticket's fields, rating a
 * ticket (server actions Kf5/tickets, Kf5/ticket_fields, Kf5/rating).
 */
public class TicketUseCaseManager {
    public static UseCase buildTicketListCase() {
        return new UseCase("tickets");
    }

    public static UseCase buildTicketAttributeCase() {
        return new UseCase("ticket_fields");
    }

    public static UseCase buildRatingCase() {
        return new UseCase("rating");
    }
}
