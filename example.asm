; Blink an LED on PORTC
        processor 16F84A
        #include <p16f84a.inc>
        __config _XT_OSC & _WDT_OFF

count   equ     0x0C            ; delay counter
        org     0

start   bsf     STATUS, RP0
        clrf    TRISC
        bcf     STATUS, RP0
loop    movlw   b'00000001'
        xorwf   PORTC, f
        call    delay
        goto    loop

delay   MOVLW   d'255'
        movwf   count
wait    decfsz  count, f
        goto    wait
        retlw   0
        end
